/*
 * Turns payment and authorization result messages into toasts. A message whose what is the pay
 * flag or the auth flag carries a result map in obj. That map is wrapped in PayResult or
 * AuthResult and checked for its success status, and any other what value is ignored.
 */
package com.rentedex.app.pages.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;
import com.rentedex.app.R;
import com.rentedex.app.pay.AuthResult;
import com.rentedex.app.pay.PayResult;

import java.util.Map;

public class AlipayHandler {
    /**
     * Senders must set Message.what to one of these two values, and each value selects a case in
     * handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created when the class is first loaded, so it binds to that thread's Looper and handles its
     * messages on that thread.
     */
    private static Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Unchecked cast: obj must hold the Map<String, String> result, or the cast
                    // throws ClassCastException.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(R.string.alipay_pay_success_with_result);
                    } else {
                        ToastUtils.show(R.string.alipay_pay_failed_with_result);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.show(R.string.alipay_auth_success);
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.show("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
