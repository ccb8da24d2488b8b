/*
 * Turns the idCardStatus reply into a screen when the invite entry is tapped with the agreement
 * already read. Screens are started from the Me fragment held by InviteEntryClickListener. The
 * mapping matches InviteAgreedObserver: 0 opens RealLodingActivity, 1 opens GamePubActivity with
 * extra type 0, and anything else opens RealOtherActivity. Errors only go to showError.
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

class InviteEntryObserver(private val owner: InviteEntryClickListener) : ApiResponseObserver<InviteStates>() {

    override fun onResponse(states: InviteStates?) {
        // A null reply starts nothing.
        states?.let {
            // For example, code 1 starts GamePubActivity carrying "type" = 0, while code 2 or -1
            // falls through to RealOtherActivity.
            when (it.code) {
                0 -> owner.fragment.startActivity(
                    Intent(
                        owner.fragment.activity,
                        RealLodingActivity::class.java
                    )
                )
                1 -> owner.fragment.startActivity(
                    Intent(owner.fragment.activity, GamePubActivity::class.java).apply {
                        putExtra("type", 0)
                    })
                else -> owner.fragment.startActivity(
                    Intent(
                        owner.fragment.activity,
                        RealOtherActivity::class.java
                    )
                )
            }
        }
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {
    }
}
