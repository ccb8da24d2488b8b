package com.rentedex.app.pages.main

import android.net.Uri
import app.date.list.AvatarUploadSubscriber
import app.date.list.ImageUploadSubscriber
import app.date.list.LoginUserInfoObserver
import app.date.list.RatingObserver
import app.date.list.RefreshObserver
import app.date.list.RestoreObserver
import app.http.RequestManager
import app.http.RetrofitClient
import app.http.api.PhotoService
import app.http.api.UserApi
import app.http.submitRequest
import com.rentedex.app.http.service.AlbumService
import com.rentedex.app.util.RxOssPutTask
import io.reactivex.Observable
import java.lang.ref.WeakReference

/**
 * The Me page: the login user's info, avatar, album photo and price, ratings and the recovery of
 * burned photos. Every change reloads the user info.
 */
class MePresenter : MeContract.Presenter {

    private var viewRef: WeakReference<MeContract.View>? = null

    override fun attachView(view: MeContract.View) {
        viewRef = WeakReference(view)
    }

    override fun detachView() {
        // Requests are tagged with this presenter, so cancelling by tag stops their callbacks.
        RequestManager.getInstance().cancel(this)
        viewRef?.clear()
        viewRef = null
    }

    override fun getView(): MeContract.View? = viewRef?.get()

    override fun isViewAttached(): Boolean = viewRef?.get() != null

    override fun isViewDetached(): Boolean = viewRef?.get() == null

    override fun fetchUserInfo() {
        RetrofitClient.service(UserApi::class.java).getLoginUserInfo()
            .submitRequest(this, LoginUserInfoObserver(this))
    }

    fun refresh() {
        fetchUserInfo()
    }

    /**
     * Uploads the picked image, then AvatarUploadSubscriber hands its url to updateAvatar(String).
     */
    override fun updateAvatar(image: Uri?) {
        val context = view?.context ?: return
        image ?: return
        Observable.create(RxOssPutTask(context, image))
            .submitRequest(this, AvatarUploadSubscriber(this))
        view?.showProgressDialog()
    }

    fun updateAvatar(headUrl: String) {
        RetrofitClient.service(UserApi::class.java).updateProfile(mapOf("headUrl" to headUrl))
            .submitRequest(this, RefreshObserver(this))
    }

    /**
     * Uploads a picked photo, then ImageUploadSubscriber adds its url to the album by updateImage.
     */
    fun uploadPhoto(image: Uri) {
        val context = view?.context ?: return
        Observable.create(RxOssPutTask(context, image))
            .submitRequest(this, ImageUploadSubscriber(this))
        view?.showProgressDialog()
    }

    fun updateImage(imgUrl: String) {
        RetrofitClient.service(PhotoService::class.java).uploadPhoto(imgUrl, 0)
            .submitRequest(this, RefreshObserver(this))
    }

    /**
     * A price of 0 unlocks the album.
     */
    override fun updateAlbumPrice(price: Int) {
        view?.showProgressDialog()
        RetrofitClient.service(UserApi::class.java).updateProfile(mapOf("albumPrice" to "$price"))
            .submitRequest(this, RefreshObserver(this))
    }

    override fun fetchUserRating() {
        view?.showProgressDialog()
        RetrofitClient.service(UserApi::class.java).getRateCount()
            .submitRequest(this, RatingObserver(this))
    }

    override fun recoveryPhoto() {
        view?.showProgressDialog()
        RetrofitClient.service(AlbumService::class.java).recoveryBurned()
            .submitRequest(this, RestoreObserver(this))
    }
}
