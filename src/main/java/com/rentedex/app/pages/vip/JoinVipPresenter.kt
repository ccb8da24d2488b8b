package com.rentedex.app.pages.vip

import app.http.api.PaymentApi
import app.http.api.WalletApi
import app.http.submitRequest
import app.pay.AlipayTaskSource
import app.vip.JoinVipBalancePayObserver
import app.vip.JoinVipContract
import app.vip.JoinVipOrderObserver
import app.vip.JoinVipPayInfoObserver
import app.vip.JoinVipPayObserver
import app.vip.JoinVipWalletObserver
import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.dialog.PaymentDialog
import app.http.RetrofitClient
import com.rentedex.app.pages.mvp.MyPresenterImpl
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * Member centre: creates the order of the chosen plan for the chosen payment method, starts the
 * payment and reports its result on EventBus, then refreshes the wallet.
 */
class JoinVipPresenter : MyPresenterImpl<JoinVipContract.View>(), JoinVipContract.Presenter {

    companion object {
        /** bizType of the PayResultEvents posted for a VIP purchase (0 pxb and 1 flowers are the recharges'). */
        const val BIZ_TYPE_VIP = 2
        /** platform sent with a pxb payment: Android. */
        const val PLATFORM_ANDROID = 1
    }

    override fun refreshWallet() {
        RetrofitClient.service(WalletApi::class.java).getWalletAccount()
            .submitRequest(this, JoinVipWalletObserver(this, false))
    }

    override fun pollOrder(renew: Boolean) {
        RetrofitClient.service(WalletApi::class.java).getWalletAccount()
            .submitRequest(this, JoinVipWalletObserver(this, renew))
    }

    override fun joinVip(vipType: Int, payment: String) {
        val payService = RetrofitClient.service(PaymentApi::class.java)
        when (payment) {
            PaymentDialog.ALIPAY -> {
                payService.createVipAlipayOrder(vipType).submitRequest(this, JoinVipOrderObserver(this))
                view?.showLoading()
            }
            PaymentDialog.WXPAY -> {
                payService.createVipWeixinOrder(vipType).submitRequest(this, JoinVipPayInfoObserver(this))
                view?.showLoading()
            }
            PaymentDialog.PXBPAY -> {
                payService.createVipPxbOrder(vipType, PLATFORM_ANDROID).submitRequest(this, JoinVipBalancePayObserver(this))
                view?.showLoading()
            }
        }
    }

    override fun onPayResult(resultCode: Int, resultMsg: String) {
        handlePayResult(resultCode, resultMsg)
    }

    /**
     * Pays the Alipay order; needs the host activity, so nothing starts without a view.
     */
    fun startPay(orderId: String) {
        val activity = view?.getHostActivity() ?: return
        Observable.create(AlipayTaskSource(activity, orderId))
            .submitRequest(this, JoinVipPayObserver(this))
    }

    fun handlePayResult(resultCode: Int, resultMsg: String) {
        EventBus.getDefault().post(PayResultEvent(resultCode, BIZ_TYPE_VIP, resultMsg))
    }
}
