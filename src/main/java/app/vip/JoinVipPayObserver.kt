/*
 * Turns the result map from the Alipay payment flow into a pay result for JoinVipPresenter.
 */
package app.vip

import android.text.TextUtils
import app.pay.AlipayPayResult
import com.rentedex.app.pages.vip.JoinVipPresenter
import io.reactivex.observers.DisposableObserver

class JoinVipPayObserver(private val presenter: JoinVipPresenter) : DisposableObserver<Map<String, String>>() {
    override fun onNext(t: Map<String, String>) {
        val payResult = AlipayPayResult(t)
        // Only the status "9000" counts as success. Every other status, including a missing one,
        // reports -1.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            presenter!!.handlePayResult(0, "支付成功")
        } else {
            presenter!!.handlePayResult(-1, "支付失败")
        }
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        // A stream error is reported the same way as a failed payment.
        presenter!!.handlePayResult(-1, "支付失败")
    }
}
