/*
 * Turns an Alipay result map into a pay result event for the presenter, then refreshes wallet info
 * on success, failure and error alike, so balances always reload afterwards.
 */
package app.wallet.ui

import android.text.TextUtils
import app.pay.AlipayPayResult
import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.pages.wallet.MyWalletPresenter
import io.reactivex.observers.DisposableObserver

/**
 * 支付宝支付结果监听器
 */
class AlipayResultObserver(private val presenter: MyWalletPresenter,
                           private val payType: Int) : DisposableObserver<Map<String, String>>() {
    override fun onNext(t: Map<String, String>) {
        val result = AlipayPayResult(t)
        result.parse()
        // Only a result status exactly equal to "9000" posts success; any other status, null
        // included, posts an error event with an empty message.
        if(TextUtils.equals(result.resultStatus(), "9000")) {
            presenter.postPayResult(PayResultEvent.ok(payType, "支付成功"))
        } else {
            presenter.postPayResult(PayResultEvent.error(payType, ""))
        }
        presenter.refreshInfo()
    }

    override fun onError(e: Throwable) {
        presenter.postPayResult(PayResultEvent.error(payType, ""))
        presenter.refreshInfo()
    }

    override fun onComplete() {
    }
}
