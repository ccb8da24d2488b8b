/*
 * Once created by its host, the dialog takes its listener in onAttach when the host context
 * implements OnAgreementClickListener; otherwise a caller assigns listener directly. onStart sizes
 * the window, and onViewCreated builds the coloured agreement text and wires both buttons.
 * onCancel sends a back press or an outside touch to the same secondary callback as the decline
 * button, so the host sees only two outcomes.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.common.util.DisplayUtils
import com.rentedex.app.R

/**
 * User agreement and privacy policy prompt: both labels in the text open their pages
 * ([UserAgreementSpan], [PrivacyPolicySpan]); agreeing is the primary button, declining (or
 * cancelling) the secondary one. The dialog never closes itself.
 */
class AgreementDialog : BaseDialog() {

    /**
     * Null until it is assigned or filled in onAttach; while it is null, onCancel reports nothing.
     */
    var listener: OnAgreementClickListener? = null

    init {
        setStyle(STYLE_NORMAL, R.style.UserAgreementDialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that implements the interface replaces any listener assigned before attachment.
        if (context is OnAgreementClickListener) {
            listener = context
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params = it.attributes
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Width is the screen width less the dialog margin on both sides, e.g. a 1080 px
            // screen with a 48 px margin gives 984 px.
            params.width = DisplayUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2
            it.attributes = params
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_launch_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spannable = SpannableString(getString(R.string.app_launch_agreement))
        val label1 = "《用户协议》"
        val label2 = "《隐私政策》"
        // The string resource must contain both labels, because indexOf returns -1 otherwise and
        // setSpan then throws for a negative start.
        val begin1 = spannable.indexOf(label1)
        val begin2 = spannable.indexOf(label2)
        spannable.setSpan(ForegroundColorSpan(0xff4e92f7.toInt()), begin1, begin1 + label1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(0xff4e92f7.toInt()), begin2, begin2 + label2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(UserAgreementSpan(this), begin1, begin1 + label1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(PrivacyPolicySpan(this), begin2, begin2 + label2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        val tvAgreement = view.findViewById<TextView>(R.id.tvAgreement)
        // A transparent highlight keeps a tapped label from flashing a selection colour, and
        // LinkMovementMethod lets the clickable spans in the text receive taps.
        tvAgreement.highlightColor = Color.TRANSPARENT
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.text = spannable
        view.findViewById<Button>(R.id.btnAgree).setOnClickListener(PrimaryClickListener(this))
        view.findViewById<Button>(R.id.btnDisagree).setOnClickListener(SecondaryClickListener(this))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onSecondaryClick(this)
    }

    interface OnAgreementClickListener {
        fun onPrimaryClick(dialog: AgreementDialog)
        fun onSecondaryClick(dialog: AgreementDialog)
    }
}
