/*
 * Wraps a blocking Alipay payV2 call as an RxJava Observable source that emits the result map once
 * and then completes. The constructor picks the Alipay online environment when crash reporting is
 * enabled, and the sandbox otherwise. Because subscribe blocks until the payment flow returns, the
 * scheduler used for subscribing decides which thread waits.
 */
package app.pay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.rentedex.app.MyApp;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

public class AlipayTaskSource implements ObservableOnSubscribe<Map<String, String>> {

    public final String orderInfo;
    public final PayTask payTask;

    public AlipayTaskSource(Activity activity, String orderInfo) {
        if (MyApp.isCrashReportEnabled()) {
            com.alipay.sdk.app.EnvUtils.setEnv(com.alipay.sdk.app.EnvUtils.EnvEnum.ONLINE);
        } else {
            com.alipay.sdk.app.EnvUtils.setEnv(com.alipay.sdk.app.EnvUtils.EnvEnum.SANDBOX);
        }
        payTask = new PayTask(activity);
        this.orderInfo = orderInfo;
    }

    @Override
    public void subscribe(ObservableEmitter<Map<String, String>> e) {

        // The true flag asks the SDK to show its loading UI, and the call returns only when the
        // payment flow ends.
        Map<String, String> result = payTask.payV2(orderInfo, true);
        Log.i("msp", result.toString());

        e.onNext(result);
        e.onComplete();
    }
}
