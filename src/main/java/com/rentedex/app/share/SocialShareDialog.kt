/*
 * Shows a share sheet for one bitmap, anchored to the bottom of the screen. newInstance builds the
 * sheet with a title-less dialog style and stores the bitmap, and show adds it under TAG_SHARE. A
 * tap on the WeChat or QQ entry hands the image to Umeng's ShareAction, and the sheet then
 * dismisses. Set shareListener before a tap to receive the share callbacks.
 */
package com.rentedex.app.share

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rentedex.app.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class SocialShareDialog : DialogFragment(), View.OnClickListener {
    companion object {
        const val TAG_SHARE = "share"
        fun newInstance(bitmap: Bitmap): SocialShareDialog {
            val args = Bundle()
            val fragment = SocialShareDialog()
            fragment.arguments = args
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Dialog_SocialShare)//去掉默认标题
            fragment.bitmap = bitmap
            return fragment
        }
    }

    var bitmap: Bitmap? = null

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The dialog and its window may both be null, so each is checked before the sheet is
        // stretched to full width, given its content's height and pinned to the bottom edge.
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_social_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.tvWeChat).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvQQ).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnCancelShare).setOnClickListener(this)
    }

    /**
     * Every tap ends with dismiss, including the cancel button, which matches no branch. For QQ or
     * WeChat the share is issued first.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvQQ -> shareImage(SHARE_MEDIA.QQ)
            R.id.tvWeChat -> shareImage(SHARE_MEDIA.WEIXIN)
        }
        dismiss()
    }

    private fun shareImage(platform: SHARE_MEDIA) {
        // A dialog recreated by the system has no bitmap (newInstance sets it on the instance only),
        // so the tap shares nothing and only dismisses.
        val image = UMImage(context, bitmap ?: return)
        // With no activity attached the share is skipped silently. shareListener is passed as it
        // is, possibly null.
        activity?.let { ShareAction(it).withMedia(image).setPlatform(platform).setCallback(shareListener).share() }
    }

    /**
     * Read when shareImage runs, so it must be assigned before the user taps a platform for that
     * share to report back.
     */
    var shareListener: UMShareListener? = null

    /**
     * Always registers the fragment under TAG_SHARE.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, SocialShareDialog.TAG_SHARE)
    }
}
