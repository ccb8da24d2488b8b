package app.user.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import app.http.submitRequest
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.rentedex.app.bean.MyUserInfo
import com.rentedex.app.pages.mvp.MyPresenterImpl
import io.reactivex.Observable

/**
 * Draws my invite QR code: the invite link of my invite code, with my avatar in its middle.
 */
class MyInviteQrCodePresenter : MyPresenterImpl<MyInviteQrCodeContract.View>(), MyInviteQrCodeContract.Presenter {

    companion object {
        const val INVITE_URL = "https://app.portal.example/static/invite.html?code="
        const val QR_SIZE = 600
    }

    override fun generateQrCode(myInfo: MyUserInfo) {
        val context = view?.context ?: return
        val code = myInfo.inviteCode ?: return
        // The avatar comes first; QrCodeTarget then calls createQrCode with it (or without it).
        Glide.with(context).asBitmap().load(myInfo.headUrl).into(QrCodeTarget(this, code))
    }

    fun createQrCode(code: String, avatar: Bitmap?) {
        Observable.fromCallable { drawQrCode(INVITE_URL + code, avatar) }
            .submitRequest(this, MyInviteQrCodeObserver(this))
    }

    private fun drawQrCode(content: String, avatar: Bitmap?): Bitmap {
        val hints = mapOf(EncodeHintType.MARGIN to 1, EncodeHintType.CHARACTER_SET to "UTF-8")
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints)
        val pixels = IntArray(QR_SIZE * QR_SIZE)
        for (y in 0 until QR_SIZE) {
            for (x in 0 until QR_SIZE) {
                pixels[y * QR_SIZE + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888)
            .copy(Bitmap.Config.ARGB_8888, true)
        if (avatar != null) {
            // The avatar covers the middle fifth, which the code's error correction tolerates.
            val side = QR_SIZE / 5
            val left = (QR_SIZE - side) / 2
            Canvas(bitmap).drawBitmap(avatar, null, Rect(left, left, left + side, left + side), null)
        }
        return bitmap
    }
}
