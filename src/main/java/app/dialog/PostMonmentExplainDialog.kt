/*
 * Shows a centered explanation dialog with an optional hint text and an agree button. newInstance
 * stores the hint in the arguments, onViewCreated writes it into the layout, and onStart sizes the
 * window to the screen width minus a margin on each side. Pressing agree dismisses the dialog and
 * reports acceptance to a listener taken from the host on attach.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.common.util.DisplayUtils
import com.rentedex.app.R

class PostMonmentExplainDialog : BaseDialog() {
    init {
        // Set in the initializer so the theme is in place before the fragment creates its dialog.
        setStyle(STYLE_NORMAL, R.style.UserAgreementDialog)
    }

    var listener: OnLaunchAgreementListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host context is checked. A listener assigned directly is kept when the host
        // does not implement the interface.
        if (context is OnLaunchAgreementListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.post_monent_explain_dialog, container, false)
    }


    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val window = this.window
            val params = window?.attributes
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val windowWidth = DisplayUtils.getScreenWidth(this@PostMonmentExplainDialog.context)
            val margin = resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin)
            // For example, a 1080 px screen with a 48 px margin gives a window 1080 - 2 × 48 = 984
            // px wide.
            params?.width = windowWidth - 2 * margin
            params?.gravity = Gravity.CENTER
            params?.alpha = 1f
            window?.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val argument = arguments
        if (argument != null) {
            // A missing key leaves the layout's own hint text in place.
            val hintTxt = argument.get(ARG_HINT_TEXT)
            if (hintTxt != null) {
                val hintTv = view.findViewById<TextView>(R.id.hint_txt)
                hintTv.text = hintTxt.toString()
            }
        }

        view.findViewById<Button>(R.id.btnAgree).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAgreementAccepted(this)
        }
    }


    interface OnLaunchAgreementListener {
        fun onAgreementRejected(dialog: PostMonmentExplainDialog?)
        fun onAgreementAccepted(dialog: PostMonmentExplainDialog?)
    }

    companion object {
        const val ARG_HINT_TEXT = "HINT_TXT"
        fun newInstance(hintTxt: String): PostMonmentExplainDialog {
            val arg = Bundle()
            arg.putString(ARG_HINT_TEXT, hintTxt)
            val explainDialog = PostMonmentExplainDialog()
            explainDialog.arguments = arg
            return explainDialog
        }
    }
}
