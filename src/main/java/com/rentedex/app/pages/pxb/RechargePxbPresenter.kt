/*
 * Starts a recharge payment. pay picks an order-creation request from the payment channel and the
 * type, submits it with an observer that holds this presenter and an event code, and shows the
 * loading view. aliPay runs an Alipay task with the order info against the view's activity.
 * onPayResult broadcasts a result as a PayResultEvent on the default EventBus.
 */
package com.rentedex.app.pages.pxb

import app.recharge.pxb.RechargePxbContract
import app.http.RetrofitClient
import app.http.api.PaymentApi
import app.http.submitRequest
import app.pay.AlipayTaskSource
import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.pages.mvp.MyPresenterImpl
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import app.recharge.pxb.RechargePxbCreateOrderObserver
import app.recharge.pxb.RechargePxbOrderIdObserver
import app.recharge.pxb.RechargePxbPayResultObserver
import app.recharge.pxb.RechargePxbPaySubscriber

class RechargePxbPresenter : MyPresenterImpl<RechargePxbContract.View>(), RechargePxbContract.Presenter {
    /**
     * type 0 maps to event 0, type 1 to event 1, and any other value to -1. Type 1 selects the
     * flower order calls in the wxpay and alipay branches; any other type selects the Pxb ones.
     */
    fun pay(type: Int, amount: Int, payment: String) { //0盘下币 1鲜花
        val payService = RetrofitClient.service(PaymentApi::class.java)
        val event: Int
        when (type) {
            0 -> {
                event = 0
            }
            1 -> {
                event = 1
            }
            else -> {
                event = -1
            }
        }

        // A payment string other than the three handled below sends no request and shows no
        // loading.
        when (payment) {
            "wxpay" -> {
                val observable = if (type == 1) {
                    payService.createFlowerWeixinOrder(amount)
                } else {
                    payService.createPxbWeixinOrder(amount)
                }
                submitRequest(observable, this,
                        RechargePxbCreateOrderObserver(this, event))
                view?.showLoading()
            }
            "alipay" -> {
                val observable = if (type == 1) {
                    payService.createFlowerAlipayOrderId(amount)
                } else {
                    payService.createPxbAlipayOrder(amount)
                }
                submitRequest(observable, this,
                        RechargePxbOrderIdObserver(this, event))
                view?.showLoading()
            }
            "pxbpay" -> {
                // This branch makes the same flower order call with a fixed second argument of 0,
                // whatever the type is; type reaches it only through event.
                val observable = payService.createFlowerPxbOrder(amount, 0)
                submitRequest(observable, this, RechargePxbPayResultObserver(this, event))
                view?.showLoading()
            }
        }
    }

    override fun onPayResult(result: Int, bizType: Int, msg: String) {
        EventBus.getDefault().post(PayResultEvent(result, bizType, msg))
    }

    fun aliPay(bizType: Int, orderInfo: String) {
        // Without a view or its activity there is nothing to run the Alipay task against, so the
        // call returns without doing anything.
        if (view == null || view?.getActivity() == null) {
            return
        }
        val observable = Observable.create(AlipayTaskSource(view!!.getActivity(),
                orderInfo))

        submitRequest(observable, this, RechargePxbPaySubscriber(this, bizType))
    }

}
