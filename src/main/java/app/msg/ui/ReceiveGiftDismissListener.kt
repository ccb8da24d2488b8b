/*
 * Closes a ReceiveGiftDialog once its animation ends. Start, repeat and cancel do nothing.
 */
package app.msg.ui

import android.animation.Animator
import com.rentedex.app.pages.msg.ReceiveGiftDialog

/**
 * 隐藏 消息null 防止NPE 空异常
 */
class ReceiveGiftDismissListener(private val dialog: ReceiveGiftDialog) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator?) {

    }

    override fun onAnimationEnd(animator: Animator?) {
        // Closing runs only while the inner dialog exists and is showing. It allows state loss, so
        // it still works after the host has saved its state.
        if (dialog.getDialog() != null && dialog.getDialog()!!.isShowing()) {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun onAnimationCancel(animator: Animator?) {

    }

    override fun onAnimationStart(animator: Animator?) {

    }
}
