/*
 * Bottom-anchored dialog with two account rows and a cancel button that reports each tap to a
 * listener as an integer action code. The listener is resolved in onAttach, the layout is inflated
 * in onCreateView, click handlers are bound in onViewCreated, and onStart resizes the window. Only
 * the cancel path dismisses the dialog itself.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R

class Afficial_AccountsDialog : BaseDialog(), View.OnClickListener {

    /**
     * Codes passed to onActionClick so the host can tell which row was tapped.
     */
    companion object {
        // 微信公众号
        const val ACTION_WECHAT = 4

        // 微博
        const val ACTION_WEIBO = 5

        // 取消
        const val ACTION_CANCEL = 0

        fun newInstance(): Afficial_AccountsDialog {
            val fragment = Afficial_AccountsDialog()
            val args = Bundle()
            // The fragment always carries an arguments bundle, even though nothing is put into it.
            fragment.arguments = args
            return fragment
        }
    }

    interface OnActionClickListener {
        fun onActionClick(dialog: Afficial_AccountsDialog, action: Int)
    }

    var listener: OnActionClickListener? = null

    init {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_ActionDialogG)
    }

    private fun initViews() {
        requireView().findViewById<LinearLayout>(R.id.go_weixin).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.go_weibo).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment that implements the interface wins over the host context. If neither
        // implements it, a listener assigned beforehand is kept.
        val parent = parentFragment
        if (parent is OnActionClickListener) {
            listener = parent
        } else if (context is OnActionClickListener) {
            listener = context
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.go_weixin -> listener?.onActionClick(this, ACTION_WECHAT)
            R.id.go_weibo -> listener?.onActionClick(this, ACTION_WEIBO)
            // Cancel dismisses before notifying, so the listener receives a dialog that is already
            // closing. The two account rows leave closing to the listener.
            R.id.btnCancel -> {
                dismiss()
                listener?.onActionClick(this, ACTION_CANCEL)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_account_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart, so its window can be set here to full width, content
        // height, pinned to the bottom and fully opaque.
        val dialog = dialog
        dialog?.run {
            val window = dialog.window
            window?.run {
                // 设置宽高
                val attrs = window.attributes
                attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
                attrs.gravity = Gravity.BOTTOM
                attrs.alpha = 1.0F
                window.attributes = attrs
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding waits until now because requireView throws until onCreateView has returned a
        // view.
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
