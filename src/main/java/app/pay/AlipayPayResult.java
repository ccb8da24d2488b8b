/*
 * Keeps the raw map and copies three of its entries into fields when constructed, by calling
 * parse. The getters and toString read those fields.
 */
package app.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of an Alipay payment: resultStatus ("9000" is success), result and memo.
 */
public class AlipayPayResult {

    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayPayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    /**
     * Reads resultStatus, result and memo from the map; a null map leaves them null.
     */
    public void parse() {
        if (rawResult == null) {
            return;
        }
        // Any key other than the three is ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * Returns the same field as getResultStatus.
     */
    public String resultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // A null field prints as null inside its braces, for example
        // resultStatus={9000};memo={null};result={…}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
