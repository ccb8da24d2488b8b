/*
 * Takes each emitted string map, wraps it in AlipayPayResult and parses it, then reports to the
 * presenter. Only a resultStatus equal to "9000" reports 0. Every other status reports -1, and so
 * does a stream error.
 */
package app.recharge.pxb

import android.text.TextUtils
import app.pay.AlipayPayResult
import com.rentedex.app.pages.pxb.RechargePxbPresenter
import io.reactivex.observers.DisposableObserver

class RechargePxbPaySubscriber(private val presenter: RechargePxbPresenter,
                               private val payType: Int)
    : DisposableObserver<Map<String, String>>() {
    override fun onComplete() {

    }

    override fun onNext(data: Map<String, String>) {
        val result = AlipayPayResult(data)
        result.parse()
        // TextUtils.equals accepts null, so a missing status just counts as failure.
        if (TextUtils.equals(result.resultStatus, "9000")) {
            presenter.onPayResult(0, payType, "支付成功")
        } else {
            presenter.onPayResult(-1, payType, "支付失败")
        }
    }

    override fun onError(e: Throwable) {
        presenter.onPayResult(-1, payType, "支付失败")
    }

}
