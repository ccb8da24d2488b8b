/*
 * Waits for a view's global layout, then asks the activity to generate the invite QR bitmap from
 * that view and deliver it to the given callback.
 */
package app.user.profile

import android.view.View
import android.view.ViewTreeObserver
import com.rentedex.app.pages.user.MyInviteQrCodeActivity

class InviteQrLayoutListener(
    private val activity: MyInviteQrCodeActivity,
    private val view: View,
    private val listener: MyInviteQrCodeActivity.QrCallback
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener is removed before generating so that later layout passes do not generate
        // the bitmap again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        MyInviteQrCodeActivity.generateQrBitmap(activity, view, listener)
    }
}
