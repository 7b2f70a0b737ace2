/*
 * Parses the raw Alipay result string into its resultStatus and result values. Other keys, such as
 * memo, are ignored, and a missing key leaves an empty string.
 */
package com.dorvator.fc.common.base64;

/**
 * 支付宝支付结果：resultStatus={..};result={..};memo={..}
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        // Example: "resultStatus={A};result={B}" splits on "};" into "resultStatus={A" and
        // "result={B}"; only the last part keeps its closing brace, which is removed below.
        for (String part : rawResult.split("\\};")) {
            int start = part.indexOf("={");
            // Parts without "={" carry no name and value, so they are skipped.
            if (start < 0) {
                continue;
            }
            String name = part.substring(0, start).trim();
            String value = part.substring(start + 2);
            if (value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            if ("resultStatus".equals(name)) {
                resultStatus = value;
            } else if ("result".equals(name)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return result;
    }
}
