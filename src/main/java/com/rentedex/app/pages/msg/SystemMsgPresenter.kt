/*
 * Fetches the notify count from MessageService through RetrofitClient and routes the response to a
 * MsgCountResponseObserver.
 */
package com.rentedex.app.pages.msg

import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.msg.ui.MsgCountResponseObserver
import app.msg.ui.SystemMsgContract

import app.http.RetrofitClient
import app.http.api.MessageService
import app.http.submitRequest

class SystemMsgPresenter : MyPresenterImpl<SystemMsgContract.View>(), SystemMsgContract.Presenter {

    /**
     * Passes this presenter along with the call, and each invocation builds a new observer.
     */
    override fun loadMsgCount() {
        submitRequest(
            RetrofitClient.service(MessageService::class.java).getNotifyCount(),
            this,
            MsgCountResponseObserver()
        )
    }
}
