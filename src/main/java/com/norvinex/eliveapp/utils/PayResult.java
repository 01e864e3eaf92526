/*
 * Splits the raw text on ";" and keeps only the resultStatus and result values; a null input
 * leaves both null.
 */
package com.norvinex.eliveapp.utils;

/**
 * 支付宝支付结果: the SDK's answer "resultStatus={..};result={..};memo={..}", read into its parts.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested first because it also starts with "result"; in the other
            // order its value would land in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    /** "key={value}" gives value. */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // For "result={abc}" the value starts at 8 and the last "}" is at 11, giving "abc".
        int start = part.indexOf(prefix) + prefix.length();
        int end = part.lastIndexOf('}');
        return end < start ? "" : part.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
