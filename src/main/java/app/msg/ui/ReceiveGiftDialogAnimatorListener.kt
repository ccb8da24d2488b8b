/*
 * Animation listener that closes the received-gift dialog when its animation ends. Its start,
 * repeat and cancel callbacks do nothing.
 */
package app.msg.ui

import android.animation.Animator
import com.rentedex.app.pages.msg.ReceiveGiftDialog

class ReceiveGiftDialogAnimatorListener(private val dialog: ReceiveGiftDialog) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator?) {
        // The dialog is dismissed only when it has an underlying dialog that is still showing.
        // Dismissal allows state loss, so it also works after the host has saved state.
        dialog?.dialog?.let{
            if(it.isShowing){
                dialog?.dismissAllowingStateLoss()
            }
        }
    }

    override fun onAnimationCancel(animator: Animator?) {
    }

    override fun onAnimationRepeat(animator: Animator?) {
    }

    override fun onAnimationStart(animator: Animator?) {
    }


}
