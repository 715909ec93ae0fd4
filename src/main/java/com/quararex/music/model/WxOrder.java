/*
 * Holds a WeChat Pay order's fields as strings, ready to copy into a PayReq. Java does not allow
 * the keyword package as a field name, so that value lives in packageStr. Each field has a getter
 * and a setter except appid, which only has a setter.
 */
package com.quararex.music.model;

/**
 * 微信支付订单 (orderInfo of /app/pay for WeChat Pay, copied into a PayReq)
 */
public class WxOrder {

    private String appid;
    /**
     * the "package" field
     */
    private String packageStr;
    private String sign;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as the server's string rather than a number, so it is passed on exactly as received.
     */
    private String timestamp;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
