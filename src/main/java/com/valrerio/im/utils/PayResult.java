/*
 * Splits an Alipay result string by scanning key={value} parts from left to right. The values of
 * resultStatus, result and memo are kept. Other keys are skipped, and a repeated key overwrites
 * the earlier value.
 */
package com.valrerio.im.utils;

/**
 * 支付宝支付结果
 * Parses the string returned by PayTask.pay, in the form
 * "resultStatus={9000};result={...};memo={...}". A part that is missing stays null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Each part runs from "key={" to the next "};" (or the last "}" for the final part), so a
     * value may itself hold braces or ';'. A null or empty raw string leaves every part null.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Trace for "resultStatus={9000};memo={}": open=12, close=18, value "9000", pos=20; then
        // open=24, no "};" follows, so close=26 and memo is "", and pos=28 ends the loop.
        int pos = 0;
        while (pos < rawResult.length()) {
            int open = rawResult.indexOf("={", pos);
            if (open < 0) {
                break;
            }
            String key = rawResult.substring(pos, open).trim();
            int close = rawResult.indexOf("};", open + 2);
            if (close < 0) {
                close = rawResult.lastIndexOf('}');
                // Handles a tail such as "memo={" with no "}" after it. lastIndexOf may then find
                // an earlier "}", which would give a negative-length substring, so the scan stops.
                if (close < open + 2) {
                    break;
                }
            }
            String value = rawResult.substring(open + 2, close);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
            // Skips the two characters of "};" so the next key starts right after them.
            pos = close + 2;
        }
    }

    /**
     * 支付状态码，如 "9000" 成功，"8000" 处理中，"6001" 用户取消
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 支付宝返回的结果及签名
     */
    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Parts that were never found print as the text "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
