/*
 * Handles the gift send request, and every outcome hides the loading state. A success shows a
 * toast, reloads the moment through the presenter and posts a PostMomentUtils event. An error goes
 * to PxPayHandler.
 */
package app.gift.giftlist

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.gift.giftlist.GiftListActivity
import app.moments.ui.PostMomentUtils
import app.pay.PxPayHandler
import app.util.ToastUtil2
import org.greenrobot.eventbus.EventBus

/**
 * 赠送成功回调
 */
class GiftSendObserver(private val activity: GiftListActivity) : ApiResponseObserver<String>() {

    override fun onResponse(t: String?) {

        activity.hideLoading()
        ToastUtil2.show("赠送礼物成功")

        // Reloads the moment by id; throws if moment is null.
        activity.presenter.refreshMoment(activity.moment!!.getId())

        EventBus.getDefault().post(PostMomentUtils())

    }

    override fun onComplete() {

        activity.hideLoading()

    }

    override fun onError(e: ResponseException) {

        activity.hideLoading()
        // Errors go to a PxPayHandler built from the activity and the exception, not to the
        // showError used by the other observers.
        PxPayHandler.create(activity, e).handle()

    }

}
