/*
 * Turns the idCardStatus reply into a screen when the offer entry is used directly, starting
 * screens from the InviteClickListener's fragment. Code 0 opens RealLodingActivity, 1 opens
 * OfferGameDetailsActivity with the current user id as USERID, and other codes open
 * RealOtherActivity. It mirrors OfferAgreedObserver without the agreement step.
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

class OfferEntryObserver(private val owner: InviteClickListener) : ApiResponseObserver<InviteStates>() {
    override fun onResponse(states: InviteStates?) {
        // A null reply opens nothing. Errors only go to the shared showError.
        states?.let {
            when (it.code) {
                0 -> owner.fragment.startActivity(Intent(owner.fragment.activity, RealLodingActivity::class.java))
                1 -> owner.fragment.startActivity(Intent(owner.fragment.activity, OfferGameDetailsActivity::class.java).apply {
                    putExtra("USERID", UserInfoManager.get().userInfo?.id)
                })
                else -> owner.fragment.startActivity(Intent(owner.fragment.activity, RealOtherActivity::class.java))
            }
        }
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {
    }
}
