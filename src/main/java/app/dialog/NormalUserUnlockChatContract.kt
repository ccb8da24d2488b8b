/*
 * Declares the presenter call that starts an album unlock and the view callbacks that report its
 * outcome.
 */
package app.dialog

import android.content.Context

class NormalUserUnlockChatContract {
    interface Presenter {
        fun unlockAlbum(targetId: String)
    }

    interface View {
        fun getContext(): Context?
        fun onUnlockSuccess()
        fun onUnlockFailed()
    }
}
