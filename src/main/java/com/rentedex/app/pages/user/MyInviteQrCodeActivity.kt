package com.rentedex.app.pages.user

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.InviteQrCodeActionDialog
import app.user.profile.InviteQrCallback
import app.user.profile.InviteQrLayoutListener
import app.user.profile.MyInviteQrCodeContract
import app.user.profile.MyInviteQrCodePresenter
import app.user.profile.ShareResultListener
import app.util.ToastUtil2
import com.evvator.android.radui.mvp.MvpTitleBarActivity
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.share.SocialShareDialog

/**
 * My invite QR code: a card with my name and the QR code of my invite link, which can be saved to
 * the gallery or shared.
 */
class MyInviteQrCodeActivity : MvpTitleBarActivity<MyInviteQrCodeContract.View, MyInviteQrCodeContract.Presenter>(),
    MyInviteQrCodeContract.View, InviteQrCodeActionDialog.OnDialogActionClick {

    /** Receives the card drawn into a bitmap. */
    interface QrCallback {
        fun onQrBitmap(bitmap: Bitmap)
    }

    companion object {
        fun setQrBitmap(activity: MyInviteQrCodeActivity, bitmap: Bitmap) {
            activity.qrBitmap = bitmap
        }

        /** Draws the laid-out view into a bitmap and hands it to the callback. */
        fun generateQrBitmap(activity: MyInviteQrCodeActivity, view: View, callback: QrCallback) {
            if (view.width == 0 || view.height == 0) return
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            callback.onQrBitmap(bitmap)
        }
    }

    /** The whole card as a bitmap, once drawn. */
    private var qrBitmap: Bitmap? = null

    override fun createPresenter(): MyInviteQrCodePresenter = MyInviteQrCodePresenter()

    override fun getLayout(): Int = R.layout.activity_my_invite_qr_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("我的邀请码")
        val user = UserInfoManager.get().userInfo ?: return
        findViewById<TextView>(R.id.tvNickname).text = user.nickName
        findViewById<View>(R.id.btnMore).setOnClickListener {
            InviteQrCodeActionDialog.newInstance().show(supportFragmentManager, "qrAction")
        }
        presenter.generateQrCode(user)
    }

    override fun showQrCode(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(bitmap)
        // The card is drawn once it has been laid out with the code in it.
        val card = findViewById<View>(R.id.clCard)
        card.viewTreeObserver.addOnGlobalLayoutListener(InviteQrLayoutListener(this, card, InviteQrCallback(this)))
        card.requestLayout()
    }

    override fun onActionClick(dialog: InviteQrCodeActionDialog, action: Int) {
        dialog.dismissAllowingStateLoss()
        val bitmap = qrBitmap ?: return
        when (action) {
            InviteQrCodeActionDialog.ACTION_SAVE -> {
                val uri = MediaStore.Images.Media.insertImage(contentResolver, bitmap, "invite_qr_code", null)
                ToastUtil2.show(if (uri != null) "已保存到相册" else "保存失败")
            }
            InviteQrCodeActionDialog.ACTION_SHARE -> {
                val share = SocialShareDialog.newInstance(bitmap)
                share.shareListener = ShareResultListener()
                share.show(supportFragmentManager)
            }
        }
    }
}
