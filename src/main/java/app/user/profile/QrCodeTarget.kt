/*
 * Glide target that receives the image to embed in a QR code and passes it, with the code, to the
 * presenter.
 */
package app.user.profile

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class QrCodeTarget(private val presenter: MyInviteQrCodePresenter, private val code: String) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        presenter.createQrCode(code, resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // On failure, the error drawable is drawn into a 126×126 ARGB_8888 bitmap. If there is no
        // error drawable, createQrCode gets null.
        presenter.createQrCode(code, errorDrawable?.toBitmap(126, 126, Bitmap.Config.ARGB_8888))
        com.hjq.toast.ToastUtils.show("你的头像可能被屏蔽了")
    }

    /**
     * Nothing is held here, so there is nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

}
