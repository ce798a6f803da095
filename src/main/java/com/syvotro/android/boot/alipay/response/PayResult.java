package com.syvotro.android.boot.alipay.response;

import java.util.Map;

/**
 * The result map of the Alipay SDK's PayTask.payV2, read by its keys. A null map leaves both values null.
 */
public class PayResult {

    private String resultStatus;

    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
