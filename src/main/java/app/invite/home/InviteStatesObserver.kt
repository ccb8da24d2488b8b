/*
 * Handles the identity-status response started from InviteMainFragment.onActionClick. Errors are
 * shown through showError. On success the unlock tip is shown for the stored position using the
 * fragment's cached inviteStates, not the response body.
 */
package app.invite.home

import androidx.fragment.app.FragmentActivity
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.InviteStates
import app.http.showError

class InviteStatesObserver(val fragment: InviteMainFragment, val position: Int) : ApiResponseObserver<InviteStates>() {
    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {
    }

    override fun onResponse(response: InviteStates?) {
        // Returns without showing anything when the fragment is no longer attached to a
        // FragmentActivity.
        UserInfoManager.get().checker?.showInviteUnlockTip(fragment.activity as? FragmentActivity ?: return, fragment.inviteStates, position)

    }
}
