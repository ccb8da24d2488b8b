/*
 * Turns pay and auth results posted as messages into toasts. msg.what picks the branch, and
 * msg.obj must be a Map of strings, which AlipayPayResult or AlipayAuthResult wraps. Only the
 * status decides the toast, plus the result code for auth; other what values are ignored.
 */
package app.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.pay.AlipayAuthResult;
import app.pay.AlipayPayResult;

import com.rentedex.app.R;

import com.hjq.toast.ToastUtils;

import java.util.Map;

public final class PayResultHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PayMessageConstants.MSG_PAY:
                AlipayPayResult payResult = new AlipayPayResult((Map<String, String>) msg.obj);

                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为 "9000" 则代表 支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.show(R.string.alipay_pay_success_with_result);
                } else {
                    ToastUtils.show(R.string.alipay_pay_failed_with_result);
                }
                break;
            case PayMessageConstants.MSG_AUTH:
                // The true flag is passed to AlipayAuthResult as given. Success requires both
                // checks below to pass.
                AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                String authResultStatus = authResult.getResultStatus();
                String resultCode = authResult.getResultCode();

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(authResultStatus, "9000") && TextUtils.equals(resultCode, "200")) {
                    ToastUtils.show(R.string.alipay_auth_success);
                } else {
                    // The failure text here is a literal string, while the other outcomes use
                    // string resources.
                    ToastUtils.show("授权失败");
                }
                break;
        }
    }
}
