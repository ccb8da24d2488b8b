/*
 * Turns the idCardStatus reply, received after the user accepts the invite agreement, into a
 * screen. The screen is started from the fragment reached through InviteAgreementCallback and its
 * InviteEntryClickListener. Code 0 opens RealLodingActivity, code 1 opens GamePubActivity with
 * extra type 0, and any other code opens RealOtherActivity.
 */
package app.date.list

import android.content.Intent
import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.activity.authentication.RealLodingActivity
import com.rentedex.app.invite.activity.authentication.RealOtherActivity
import com.rentedex.app.invite.activity.publish.GamePubActivity
import com.rentedex.app.invite.bean.InviteStates

class InviteAgreedObserver(private val owner: InviteAgreementCallback) : ApiResponseObserver<InviteStates>() {

    override fun onResponse(states: InviteStates?) {
        // A null reply opens nothing. For example, code 5 lands in the else branch and opens
        // RealOtherActivity.
        states?.let {
            when (it.code) {
                0 -> owner.owner.fragment.startActivity(Intent(owner.owner.fragment.activity, RealLodingActivity::class.java))
                1 -> owner.owner.fragment.startActivity(Intent(owner.owner.fragment.activity, GamePubActivity::class.java).apply {
                    putExtra("type", 0)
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
