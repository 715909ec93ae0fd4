package com.quararex.music.model;

import java.util.Map;

/**
 * 支付宝支付结果
 * <p>
 * Wraps the map returned by PayTask.payV2. resultStatus "9000" means paid; memo is the
 * message to show otherwise.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
