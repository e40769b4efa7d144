/*
 * Copies the three entries of the payment result map into fields once, at construction; any key
 * the map lacks leaves its getter returning null.
 */
package com.example.zhangkai.autozb.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：读取 PayTask.payV2 返回的 Map（resultStatus、result、memo）。
 * resultStatus 为 "9000" 表示支付成功，"6001" 表示用户取消。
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
