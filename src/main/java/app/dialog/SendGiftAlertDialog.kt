/*
 * Confirmation dialog shown before a gift is sent. newInstance stores a hint string in the
 * arguments, onCreate restores it from saved state or the arguments, and the view shows it above a
 * confirm button. The answer goes to an OnSendGiftConfirmListener, either the parent fragment or
 * the host context: true on confirm, false when the dialog is cancelled. onStart sets the window
 * width to the screen width minus a margin on each side.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.rentedex.app.R
import app.common.util.DisplayUtils

/** 发送礼物提示窗口 */
class SendGiftAlertDialog : BaseDialog() {

    /**
     * The dialog instance is sent with the answer; the confirm click does not dismiss the dialog
     * in this class.
     */
    interface OnSendGiftConfirmListener {
        fun onGiftConfirm(dialog: SendGiftAlertDialog, confirm: Boolean)
    }

    private var text: String? = null
    private var listener: OnSendGiftConfirmListener? = null

    init {
        setStyle(STYLE_NO_TITLE, R.style.AppDialog_GiftConfirmDialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so when both it and the activity implement the
        // interface, the fragment gets the answers.
        if (parentFragment is OnSendGiftConfirmListener) {
            listener = parentFragment as OnSendGiftConfirmListener
        } else if (context is OnSendGiftConfirmListener) {
            listener = context
        }
    }

    /**
     * A cancel is reported as confirm = false, so the listener hears a refusal even though no
     * button was pressed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onGiftConfirm(this, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing hint in either source becomes an empty string, so text is non-null after
        // onCreate.
        text = if (null == savedInstanceState) {
            arguments?.getString(HINT_KEY) ?: ""
        } else {
            savedInstanceState.getString(HINT_KEY) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_send_gift_alert, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(HINT_KEY, text)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        dialog?.let {
            val window = it.window
            window?.let { window ->
                val params  = window.attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // For example, if dp_25 resolves to 50 px on a 1080 px wide screen, the margin is
                // 100 and the window is 980 px wide.
                val margin  = resources.getDimensionPixelSize(R.dimen.dp_25) * 2
                params.width = DisplayUtils.getScreenWidth(context) - margin
                params.alpha = 1.0F
                window.attributes = params
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvHint = view.findViewById<TextView>(R.id.tvHint)
        tvHint.text = text ?: ""
        view.findViewById<Button>(R.id.btnConfirm)
                .setOnClickListener { listener?.onGiftConfirm(this, true) }
    }

    companion object {
        const val HINT_KEY = "hint"

        fun newInstance(hint: String): SendGiftAlertDialog {
            val fragment = SendGiftAlertDialog()
            val bundle = Bundle()
            bundle.putString(HINT_KEY, hint)
            fragment.arguments = bundle
            return fragment
        }
    }
}
