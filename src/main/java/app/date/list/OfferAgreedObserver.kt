/*
 * Turns the idCardStatus reply, received after the offer-board agreement is accepted, into a
 * screen. Screens are started from the fragment behind OfferAgreementCallback and its
 * InviteClickListener. Code 0 opens RealLodingActivity, code 1 opens OfferGameDetailsActivity with
 * the current user's id as USERID, and any other code opens RealOtherActivity.
 */
package app.date.list

import android.content.Intent
import app.http.showError
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.activity.authentication.RealLodingActivity
import com.rentedex.app.invite.activity.authentication.RealOtherActivity
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.invite.bean.InviteStates

/**
 * 同意邀约看板使用协议被回调
 */
class OfferAgreedObserver(private val owner: OfferAgreementCallback) :
    ApiResponseObserver<InviteStates>() {

    override fun onResponse(states: InviteStates?) {
        // A null reply opens nothing. Failures only show the error.
        states?.let {
            when (it.code) {
                0 -> owner.owner.fragment.startActivity(Intent(owner.owner.fragment.activity, RealLodingActivity::class.java))
                1 -> owner.owner.fragment.startActivity(Intent(owner.owner.fragment.activity, OfferGameDetailsActivity::class.java).apply {
                    // The id is read from UserInfoManager when the reply arrives, so it is the
                    // user logged in at that moment.
                    putExtra("USERID", UserInfoManager.get().userInfo?.id)
                })
                else -> owner.owner.fragment.startActivity(Intent(owner.owner.fragment.activity, RealOtherActivity::class.java))
            }
        }
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {
    }
}
