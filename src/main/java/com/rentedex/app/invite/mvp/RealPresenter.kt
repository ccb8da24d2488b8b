package com.rentedex.app.invite.mvp

import android.net.Uri
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.common.util.ImageUploader
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.contract.InviteImageUploadObserver
import app.invite.contract.InvitePriceObserver
import app.invite.contract.InviteRealSaveObserver
import app.invite.contract.InviteRealSubmitObserver
import app.invite.contract.RealContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Verification and the master application: the ID-card photos, the order prices to choose from,
 * the screenshot upload and the application itself.
 */
class RealPresenter : BasePresenterImpl<RealContract.View>(), RealContract.Presenter {

    /**
     * Sends the hand-held photo sn and the ID-card photo id for verification.
     */
    override fun loadPrices(sn: String, id: String) {
        view?.showLoading()
        RetrofitClient.service(InviteApi::class.java).verifyIdCard(sn, id)
            .autoDisposeSubscribe(viewScopeProvider, InviteRealSaveObserver(this))
    }

    override fun submitRealInfo(params: Map<String, String>) {
        RetrofitClient.service(InviteApi::class.java).pushGame(params)
            .autoDisposeSubscribe(viewScopeProvider, InviteRealSubmitObserver(this))
    }

    override fun uploadImage(uri: Uri) {
        val context = view?.context ?: return
        ImageUploader.compressAndUploadAll(context, listOf(uri)).toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InviteImageUploadObserver(this))
    }

    /**
     * Loads the order prices offered for the game type img.
     */
    override fun removeImage(img: String) {
        RetrofitClient.service(InviteApi::class.java).getOrderPrices()
            .autoDisposeSubscribe(viewScopeProvider, InvitePriceObserver(this))
    }
}
