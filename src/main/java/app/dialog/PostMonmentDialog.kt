/*
 * Shows an agreement prompt whose hint text comes from the fragment arguments: newInstance writes
 * them and onViewCreated reads them back. The window is resized in onStart. Both buttons report to
 * OnLaunchAgreementListener and pass the dialog itself, so dismissing is left to the listener.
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

class PostMonmentDialog : BaseDialog() {
    /**
     * Set in onAttach when the host context implements the interface. While it is null, both
     * buttons do nothing.
     */
    var listener: OnLaunchAgreementListener? = null

    companion object {
        /**
         * Key shared by newInstance and onViewCreated for the hint text.
         */
        var hintKey = "HINT_TXT"

        fun newInstance(hint_Txt: String): PostMonmentDialog {
            val bundle = Bundle()
            bundle.putString(hintKey, hint_Txt)
            val dialog = PostMonmentDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    init {
        setStyle(STYLE_NORMAL, R.style.UserAgreementDialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnLaunchAgreementListener) {
            this.listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.post_monent_dialog, container, false)
    }

    /**
     * Runs each time the dialog starts, after its window exists. The width is the screen width
     * minus a margin on each side, so a 1080px screen with a 48px margin gives 984px.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.let { win ->
                val lpParams = win.attributes

                lpParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lpParams.width =
                    DisplayUtils.getScreenWidth(
                        context
                    ) - resources.getDimensionPixelSize(R.dimen.dialog_horizontal_margin) * 2
                lpParams.gravity = Gravity.CENTER

                lpParams.alpha = 1.0f
                win.attributes = lpParams
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 赋值hint_txt
        val arg = arguments
        if (arg != null) {
            // Without a hint argument, the layout's own text stays in place.
            if (arg.get(hintKey) != null) {
                val hintTxt = requireView().findViewById<TextView>(R.id.hint_txt)
                hintTxt.text = arg.get(hintKey).toString()
            }
        }

        requireView().findViewById<Button>(R.id.btnDisagree)
            .setOnClickListener(DisagreeClickListener(this))
        requireView().findViewById<Button>(R.id.btnAgree)
            .setOnClickListener { listener?.onAgree(this) }
    }

    interface OnLaunchAgreementListener {
        fun onDisagree(dialog: PostMonmentDialog?)
        fun onAgree(dialog: PostMonmentDialog?)
    }

}
