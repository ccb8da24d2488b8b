/*
 * Stores the invite states answer on the holder and then calls requestAlbumLock, on both success
 * and error. An error first clears inviteStates to null and shows the message.
 */
package app.date.list

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.InviteStates

class InviteStatesObserver(private val fragment: AlbumUnlockHolder) : ApiResponseObserver<InviteStates>() {
    override fun onError(e: ResponseException) {
        fragment.inviteStates = null
        showError(e)
        fragment.requestAlbumLock()
    }

    override fun onResponse(response: InviteStates?) {
        fragment.inviteStates = response
        fragment.requestAlbumLock()
    }

    override fun onComplete() {}
}
