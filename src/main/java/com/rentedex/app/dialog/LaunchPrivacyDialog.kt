/*
 * Shows the launch agreement text with two tappable labels that each open a web page, and reports
 * whether the user agrees or declines to the host activity. onViewCreated builds one
 * SpannableString in which each label gets a colour span and a click span. It then installs
 * LinkMovementMethod so the TextView delivers taps to those spans. Dismissing by back press or
 * outside touch also counts as declining, so a decline reaches the host through the same callback
 * either way.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R
import com.rentedex.app.pages.PageNavUtils
import com.rentedex.app.util.ScreenUtil

class LaunchPrivacyDialog : DialogFragment() {

    private var listener: OnLaunchAgreementListener? = null

    init {
        setStyle(STYLE_NORMAL, R.style.UserAgreementDialog)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnLaunchAgreementListener) {
            this.listener = context
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val params = it.attributes
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Width leaves the dialog horizontal margin on each side of the screen, and the height
            // wraps the text and buttons.
            params.width = ScreenUtil.getScreenWidth(context) - (resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2)
            it.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.rentedex.app.R.layout.dialog_launch_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spannable = SpannableString(getString(com.rentedex.app.R.string.app_launch_agreement))
        val lightColor = ForegroundColorSpan(0xff4e92f7.toInt())
        // A second span object is needed because attaching the same span instance again would move
        // it off the first label instead of adding a copy.
        val lightColor2 = ForegroundColorSpan(0xff4e92f7.toInt())
        val labelStr1 = "《用户协议》"
        // Both labels must appear in the app_launch_agreement string. indexOf returns -1 when one
        // is missing, and setSpan then rejects the negative start.
        val begin1 = spannable.indexOf(labelStr1)
        val labelStr2 = "《隐私政策》"
        val begin2 = spannable.indexOf(labelStr2)
        spannable.setSpan(lightColor, begin1, begin1 + labelStr1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(lightColor2, begin2, begin2 + labelStr2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        spannable.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                PageNavUtils.navToWeb(requireContext(), "http://app.example/static/user_agreement.html")
            }

            // Removing the underline leaves the foreground colour span as the only visual mark of
            // the link.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, begin1, begin1 + labelStr1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        spannable.setSpan(object :ClickableSpan(){
            override fun onClick(widget: View) {
                PageNavUtils.navToWeb(requireContext(), "http://app.example/static/privacy_policy.html")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, begin2, begin2 + labelStr2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)


        // A transparent highlight hides the tint that LinkMovementMethod would otherwise paint
        // over a tapped label.
        requireView().findViewById<TextView>(com.rentedex.app.R.id.tvAgreement).highlightColor = Color.TRANSPARENT

        // Without this movement method the ClickableSpans receive no touch events.
        requireView().findViewById<TextView>(com.rentedex.app.R.id.tvAgreement).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(com.rentedex.app.R.id.tvAgreement).text = spannable
        requireView().findViewById<Button>(com.rentedex.app.R.id.btnAgree).setOnClickListener {
            listener?.onLaunchAgree(this)
        }
        requireView().findViewById<Button>(com.rentedex.app.R.id.btnDisagree).setOnClickListener {
            listener?.onLaunchDisagree(this)
        }
    }

    /**
     * Back press or an outside touch cancels the dialog, and the host is told the user declined.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onLaunchDisagree(this)
    }

    interface OnLaunchAgreementListener {
        fun onLaunchAgree(dialog: LaunchPrivacyDialog)
        fun onLaunchDisagree(dialog: LaunchPrivacyDialog)
    }
}
