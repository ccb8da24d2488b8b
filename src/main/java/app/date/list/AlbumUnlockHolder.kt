package app.date.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.rentedex.app.invite.bean.InviteStates

/**
 * The page behind the invite, guardian and watch-list entries: it keeps the user's invite states
 * (ID-card status) and asks for the album lock once they are known.
 */
abstract class AlbumUnlockHolder : Fragment() {

    /**
     * Null until InviteStatesObserver has an answer, and again after a failed request.
     */
    var inviteStates: InviteStates? = null

    val viewLifecycle: Lifecycle
        get() = viewLifecycleOwner.lifecycle

    abstract fun requestAlbumLock()
}
