/*
 * Starts the wallet's network calls and payment steps, and passes each result to an observer.
 * Every request goes through submitRequest with this presenter and an observer built from it.
 * Payment observers also receive the purchase type. Alipay orders are paid by wrapping
 * AlipayTaskSource in an Observable from the host activity. Pay results are posted on EventBus.
 */
package com.rentedex.app.pages.wallet

import app.wallet.ui.WalletContract
import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.http.api.PaymentApi
import app.http.api.WalletApi
import app.http.RetrofitClient
import app.http.submitRequest
import app.pay.AlipayTaskSource
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import app.wallet.ui.AlipayResultObserver
import app.wallet.ui.CreateOrderObserver
import app.wallet.ui.ExchangeObserver
import app.wallet.ui.PayCompleteObserver
import app.wallet.ui.PayOrderObserver
import app.wallet.ui.WalletInfoObserver

class MyWalletPresenter : MyPresenterImpl<WalletContract.WalletView>() {

    fun refreshInfo() {
        val getWalletInfoObservable = RetrofitClient.service(WalletApi::class.java)
                .getWalletAccount()

        submitRequest(getWalletInfoObservable,
                this,
                WalletInfoObserver(this))
    }

    /**
     * A type of 1 selects the flower endpoints and any other type selects the Pxb ones. The type
     * is also passed on to the observer. A payment string other than the three handled here sends
     * no request and shows no loading.
     */
    fun pay(type: Int, amount: Int, payment: String) {

        val payService = RetrofitClient.service(PaymentApi::class.java)

        when (payment) {
            "alipay" -> {
                val observable = if (type == 1) {
                    payService.createFlowerAlipayOrderId(amount)
                } else {
                    payService.createPxbAlipayOrder(amount)
                }
                submitRequest(observable, this, CreateOrderObserver(this, type))

                // Loading is shown only after the request is submitted, once for each handled
                // branch.
                getView()?.showLoading()
            }
            "wxpay" -> {
                val observable = if (type == 1) {
                    payService.createFlowerWeixinOrder(amount)
                } else {
                    payService.createPxbWeixinOrder(amount)
                }
                submitRequest(observable, this, PayOrderObserver(this, type))

                getView()?.showLoading()
            }

            "pxbpay" -> {
                // This branch ignores type when choosing the endpoint and always passes 0 as the
                // second argument. The type still goes to PayCompleteObserver.
                val o = payService.createFlowerPxbOrder(amount, 0)
                submitRequest(o, this, PayCompleteObserver(this, type))

                getView()?.showLoading()
            }
        }
    }

    fun withdraw(type: Int, amount: Int) {
        val o = RetrofitClient.service(WalletApi::class.java).withdraw(type, amount)
        submitRequest(o, this, ExchangeObserver(this))
        // Loading is shown here exactly as in pay, after submitRequest.
        getView()?.showLoading()
    }


    /**
     * 使用支付宝支付
     */
    fun aliPay(type: Int, orderInfo: String) {
        // If the view or its host activity is null, nothing runs and the caller gets no result or
        // callback.
        getView()?.hostActivity()?.let {
            val task = AlipayTaskSource(it, orderInfo)
            val pay = Observable.create(task)

            submitRequest(pay, this, AlipayResultObserver(this, type))
        }
    }

    fun postPayResult(event: PayResultEvent) {
        // The event goes to the default bus, so any subscriber registered there receives it.
        EventBus.getDefault().post(event)
    }

}
