/*
 * Answers the payment confirmation dialog. Either choice dismisses it, and agreeing then submits
 * the appointment id and the chosen count to the presenter's takeGame.
 */
package app.invite.offer.listener

import android.widget.TextView
import app.dialog.PostMomentDialog
import com.rentedex.app.R

class ConfirmPayDialogCallback(private val payClickListener: ConfirmPayClickListener) : PostMomentDialog.OnLaunchAgreementListener{
    override fun onDisagree(da: PostMomentDialog?) {
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state.
        da?.dismissAllowingStateLoss()
    }

    override fun onAgree(da: PostMomentDialog?) {
        da?.dismissAllowingStateLoss()
        val id = payClickListener.activity.appointmentId
        // toInt() throws NumberFormatException unless count_txt holds a plain integer. The wheel
        // picker only writes values from 2 to 48.
        val count = payClickListener.activity.findViewById<TextView>(R.id.count_txt).text.toString().toInt()
        payClickListener.activity.presenter.takeGame(id, count)
    }
}
