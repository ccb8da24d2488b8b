/*
 * Shows the invitation agreement text with the part matching the link string made clickable, plus
 * agree and disagree buttons whose click listeners are built with this dialog. listener can be set
 * directly or through setAgreementListener; the button listeners receive the dialog rather than
 * the listener itself.
 */
package app.invite.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R

/**
 * 邀约协议弹窗:同意或不同意都交给 listener 处理,返回键不能关闭它
 */
class InviteAgreeDialog : DialogFragment() {

    var listener: AgreementDialogListener? = null

    interface AgreementDialogListener {
        fun onAgree(dialog: InviteAgreeDialog?)

        fun onDisagree(dialog: InviteAgreeDialog?)
    }

    fun setAgreementListener(listener: AgreementDialogListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_invite_agree, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With isCancelable false, neither an outside touch nor the back key dismisses the dialog;
        // the key listener is attached as well.
        isCancelable = false
        dialog?.setOnKeyListener(BackKeyListener())
        val content = getString(R.string.invite_agree_content)
        val link = getString(R.string.invite_agree_link)
        val text = SpannableString(content)
        // indexOf finds only the first occurrence; if the link text is absent it returns -1 and
        // the content is shown with no clickable span.
        val start = content.indexOf(link)
        if (start >= 0) {
            text.setSpan(AgreementClickSpan(this), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        tvContent.text = text
        // LinkMovementMethod is what delivers taps on the text to its clickable spans.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<View>(R.id.btnAgree).setOnClickListener(ActionClickListener(this))
        view.findViewById<View>(R.id.btnDisagree).setOnClickListener(SecondActionClickListener(this))
    }
}
