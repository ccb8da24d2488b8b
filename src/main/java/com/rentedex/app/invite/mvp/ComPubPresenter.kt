/*
 * Sends comment data to InviteApi in two ways. publishComment serializes the bean and posts it
 * directly, with ComPubObserver taking the result under viewScopeProvider. editComment first
 * compresses and uploads the bean's image list, then hands the same bean to ComPubSubmitter to
 * carry on.
 */
package com.rentedex.app.invite.mvp

import app.common.util.ImageUploader
import app.common.util.JsonRequestBody
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import com.evvator.android.radui.mvp.BasePresenterImpl
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.invite.contract.ComPubContract
import app.invite.contract.ComPubObserver
import app.invite.contract.ComPubSubmitter

class ComPubPresenter : BasePresenterImpl<ComPubContract.View>(), ComPubContract.Presenter {

    override fun publishComment(requestBody: CommonSubmitBean) {
        val jsonBody = JsonRequestBody.toJsonBody(requestBody)
        RetrofitClient.service(InviteApi::class.java).getPayNum(jsonBody)
            .autoDisposeSubscribe(viewScopeProvider, ComPubObserver(this))
    }

    override fun editComment(requestBody: CommonSubmitBean) {
        // Nothing starts when there is no view or its context is null, so the bean is then dropped
        // silently.
        view?.run {
            // Images are uploaded first; the order is published once that completes
            context?.let {
                ImageUploader.compressAndUploadAll(it, requestBody.imageUrlsList)
                    .subscribe(ComPubSubmitter(this@ComPubPresenter, requestBody))
            }
        }
    }
}
