/*
 * Contract for the invite QR screen: the presenter builds a QR code from the user's info, and the
 * view shows the resulting Bitmap and loading state.
 */
package app.user.profile

import android.graphics.Bitmap
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.MyUserInfo

class MyInviteQrCodeContract {
    interface Presenter : BoundPresenterHolder<View> {
        fun generateQrCode(myInfo: MyUserInfo)
    }

    interface View : LoadingView {
        fun showQrCode(bitmap: Bitmap)
    }
}
