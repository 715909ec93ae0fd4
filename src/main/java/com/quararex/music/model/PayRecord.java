/*
 * Read-only holder for one payment record; money is a BigDecimal, so amounts keep their exact
 * decimal value instead of the rounding a double would bring.
 */
package com.quararex.music.model;

import java.math.BigDecimal;

/**
 * 支付记录
 */
public class PayRecord {

    /**
     * 1 = 购买标签包, otherwise 开通会员
     */
    private int recordType;
    private BigDecimal money;
    /**
     * 1 = 微信支付, otherwise 支付宝支付
     */
    private int payType;
    private String createTime;

    public int getRecordType() {
        return recordType;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public int getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
