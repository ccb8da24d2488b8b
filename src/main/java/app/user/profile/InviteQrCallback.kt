/*
 * Forwards a generated QR bitmap to the activity's static setQrBitmap and keeps no state of its
 * own.
 */
package app.user.profile

import android.graphics.Bitmap
import com.rentedex.app.pages.user.MyInviteQrCodeActivity

class InviteQrCallback(private val activity: MyInviteQrCodeActivity) : MyInviteQrCodeActivity.QrCallback {

    override fun onQrBitmap(bitmap: Bitmap) {
        MyInviteQrCodeActivity.setQrBitmap(activity, bitmap)
    }
}
