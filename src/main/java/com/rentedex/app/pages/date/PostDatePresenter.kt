/*
 * Publishes a date, first uploading any picked images that have a local uri. With no such uri the
 * party request goes out at once through submitRequest with a PostDateObserver. Otherwise the
 * compress-and-upload stream is subscribed with an ImageUploadObserver, which also gets the date
 * fields and that same PostDateObserver. The subscription is kept in upload so cancelUpload can
 * stop it. fetchDistricts shows loading and hands the result to DistrictLoadCallback.
 */
package com.rentedex.app.pages.date

import app.common.util.DistrictInfoHelper
import app.common.util.ImageUploader
import app.date.comment.DistrictLoadCallback
import app.date.comment.ImageUploadObserver
import app.date.comment.PostDateContract
import app.date.comment.PostDateObserver
import app.http.RetrofitClient
import app.http.api.PartyService
import app.http.submitRequest
import com.rentedex.app.pages.image.PostImage
import com.rentedex.app.pages.mvp.MyPresenterImpl
import io.reactivex.disposables.Disposable

/**
 * Posts a date (party/publish); with images they are compressed and uploaded first and their
 * addresses go along with the date.
 */
class PostDatePresenter : MyPresenterImpl<PostDateContract.View>(), PostDateContract.Presenter {

    /**
     * Set only on the image path and cleared by cancelUpload.
     */
    private var upload: Disposable? = null

    fun fetchDistricts() {
        view?.showLoading()
        DistrictInfoHelper.fetchDistricts(DistrictLoadCallback(this))
    }

    override fun publishDate(dateTheme: String, paidType: String, dateDay: String?, city: String, uploadImages: List<PostImage>) {
        // Without an attached view there is no context to compress with, so nothing is sent and no
        // loading is shown.
        val context = view?.context ?: return
        view?.showLoading()
        val postObserver = PostDateObserver(this)
        // Images without a uri are dropped; for example, three picked images where one has no uri
        // upload two.
        val uris = uploadImages.mapNotNull { it.uri }
        if (uris.isEmpty()) {
            val request = RetrofitClient.service(PartyService::class.java).publishParty(dateTheme, paidType, city, dateDay)
            submitRequest(request, this, postObserver)
            return
        }
        // dateDay may be null on the direct request but reaches the upload observer as "".
        upload = ImageUploader.compressAndUploadAll(context, uris)
            .subscribeWith(ImageUploadObserver(this, dateTheme, paidType, city, dateDay ?: "", postObserver))
    }

    override fun cancelUpload() {
        // Only the upload chain is held here; a direct publish already handed to submitRequest is
        // not touched.
        upload?.dispose()
        upload = null
    }
}
