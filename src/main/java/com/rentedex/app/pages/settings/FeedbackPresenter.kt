/*
 * Sends feedback in two network stages. submitFeedback uploads the image URIs in one batch through
 * BatchImageUploader wrapped in an Observable. FeedbackImageUploadSubscriber gets the upload
 * result along with the type and content. sendFeedbackRequest then posts the type, a single image
 * URL string and the content to FeedbackService.
 */
package com.rentedex.app.pages.settings

import app.pages.settings.ui.FeedbackContract
import android.net.Uri
import app.http.RetrofitClient
import app.http.api.FeedbackService
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.common.util.BatchImageUploader
import io.reactivex.Observable
import app.pages.settings.ui.FeedbackImageUploadSubscriber
import app.pages.settings.ui.FeedbackSubmitObserver

class FeedbackPresenter : MyPresenterImpl<FeedbackContract.FeedbackContractView>(), FeedbackContract.FeedbackContractPresenter {

    override fun submitFeedback(type: Int, imageUris: List<Uri>, content: String?) {
        // If the view is already detached, view is null and the uploader gets a null context. The
        // loading indicator is shown after the request is submitted.
        submitRequest(Observable.create(BatchImageUploader(view?.getContext(), imageUris)), this, FeedbackImageUploadSubscriber(this, type, content))
        view?.showLoading()
    }

    fun sendFeedbackRequest(type: Int, imgUrl: String, content: String?) {
        val observable = RetrofitClient.service(FeedbackService::class.java).submitFeedback(type, imgUrl, content)
        // Results go to FeedbackSubmitObserver, which holds this presenter.
        submitRequest(observable, this, FeedbackSubmitObserver(this))
    }

}
