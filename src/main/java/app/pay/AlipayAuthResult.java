/*
 * The constructor fills every field. It copies three top-level entries from the map, then splits
 * result on '&' and picks out three fields by key prefix. The getters only return what the
 * constructor stored.
 */
package app.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of an Alipay authorisation: resultStatus, memo and result, where result is a list of
 * key="value" pairs joined by '&' (result_code "200" means authorised). With removeBrackets the
 * quotes around those values are dropped.
 */
public class AlipayAuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        // Keys must match exactly and any other key is ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // Without a result entry, resultCode, authCode and alipayOpenId stay null.
        if (result == null) {
            return;
        }
        // Segments are matched by prefix in the order open id, auth code, result code. A later
        // segment with the same prefix overwrites an earlier one.
        for (String value : result.split("&")) {
            if (value.startsWith("alipay_open_id")) {
                alipayOpenId = valueOf(value, removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = valueOf(value, removeBrackets);
            } else if (value.startsWith("result_code")) {
                resultCode = valueOf(value, removeBrackets);
            }
        }
    }

    private static String valueOf(String pair, boolean removeBrackets) {
        // The value is everything after the first '='. For auth_code="abc" it is "\"abc\"". A
        // segment with no '=' gives indexOf -1, so the whole segment comes back.
        String value = pair.substring(pair.indexOf('=') + 1);
        // The length check stops a lone quote from counting as both ends. "\"abc\"" becomes abc,
        // while "\"" stays as it is.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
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

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
