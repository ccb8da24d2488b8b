/*
 * Asks the user to confirm account deletion and forwards the answer to a host that implements
 * OnDeleteAccountAgreementListener. The agree and disagree buttons call the listener with the
 * dialog itself without dismissing it. Cancelling the dialog is reported as a disagreement. In
 * onStart the window width is set to the screen width minus the side margins.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.rentedex.app.R
import com.rentedex.app.util.ScreenUtil

class DeleteAccountDialog : DialogFragment() {

    private var listener: OnDeleteAccountAgreementListener? = null

    init {
        setStyle(STYLE_NORMAL, R.style.DeleteAccountDialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OnDeleteAccountAgreementListener) {
            listener = context
        }
    }

    override fun onStart() {
        super.onStart()

        // Sizing runs after super.onStart. Example: a 1080 px screen with a 48 px
        // dialog_horizontal_margin gives 1080 - 96 = 984 px wide, and the height wraps the
        // content.
        dialog?.run {
            window?.run {
                val attr = attributes
                attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attr.width = ScreenUtil.getScreenWidth(this@DeleteAccountDialog.context) - resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2
                // Writing the attributes back to the window is what applies the new size.
                attributes = attr
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // 这个属性需要设置为 FALSE LayoutParams 对象才能生效（布局居中才能正常显示）
        return inflater.inflate(R.layout.dialog_delete_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ssb = SpannableString(getString(R.string.delete_account_hint))
        val hint = requireView().findViewById<TextView>(R.id.tvAgreement)
        hint.text = ssb

        // The listener receives the dialog so it can decide whether to dismiss it; neither button
        // closes it here.
        requireView().findViewById<Button>(R.id.btnAgree).setOnClickListener {
            listener?.onDeleteAccountAgree(this)
        }
        requireView().findViewById<Button>(R.id.btnDisagree).setOnClickListener {
            listener?.onDeleteAccountDisagree(this)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Cancelling and the disagree button lead to the same callback, so the host handles both
        // alike.
        listener?.onDeleteAccountDisagree(this)
    }

    interface OnDeleteAccountAgreementListener {
        fun onDeleteAccountAgree(dialog: DeleteAccountDialog)
        fun onDeleteAccountDisagree(dialog: DeleteAccountDialog)
    }
}
