/*
 * Wraps the Alipay SDK's payV2 call as an RxJava source: each subscription runs the payment for
 * orderInfo, emits the result map once, then completes.
 */
package com.rentedex.app.pay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

public class RxPayTask implements ObservableOnSubscribe<Map<String, String>> {

    private final PayTask alipay;
    private final String orderInfo;

    public RxPayTask(Activity activity, String orderInfo) {
        this.alipay = new PayTask(activity);
        this.orderInfo = orderInfo;
    }

    @Override
    public void subscribe(ObservableEmitter<Map<String, String>> emitter) {
        // payV2 returns its result directly, so the subscribing thread waits through the whole
        // payment flow.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.i("msp", result.toString());
        emitter.onNext(result);
        emitter.onComplete();
    }
}
