/*
 * Shows a full-width dialog at the bottom of the screen with blacklist, report and cancel buttons,
 * and turns each click into an action code for a listener. onAttach picks that listener,
 * preferring the parent fragment over the host context. onViewCreated then binds the three
 * buttons, and onStart sizes and positions the window. The dialog never dismisses itself; the
 * listener receives the dialog instance along with the code.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R

/**
 * 用户相关操作弹窗
 *
 */
class UserActionDialog : BaseDialog(), View.OnClickListener {

    var listener: OnActionClickListener? = null

    init {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_ActionDialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface takes priority over the activity
        // context.
        if (parentFragment is OnActionClickListener) {
            listener = parentFragment as OnActionClickListener
        } else if (context is OnActionClickListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_user_action, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog can be null, in which case no window attributes are changed.
        val window = dialog?.window
        if (window != null) {
            val params = window.attributes
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            params.alpha = 1f
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // requireView is valid here because this runs from onViewCreated, after the view exists.
        this.requireView().findViewById<Button>(R.id.btnBlacklist).setOnClickListener(this)
        this.requireView().findViewById<Button>(R.id.btnReport).setOnClickListener(this)
        this.requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks from views with other ids, or from a null view, are ignored.
        when (v?.id) {
            R.id.btnBlacklist -> {
                listener?.onActionClick(this, ACTION_BLACKLIST)
            }
            R.id.btnReport -> {
                listener?.onActionClick(this, ACTION_REPORT)
            }
            R.id.btnCancel -> {
                listener?.onActionClick(this, ACTION_CANCEL)
            }
        }
    }

    companion object {

        /**
         * Listeners compare the action argument against these constants.
         */
        const val ACTION_CANCEL = 0
        const val ACTION_BLACKLIST = 4
        const val ACTION_REPORT = 5

        fun newInstance(): UserActionDialog {
            val dialog = UserActionDialog()
            dialog.arguments = Bundle()
            return dialog
        }
    }

    interface OnActionClickListener {
        /**
         * 当操作选择时
         * @param dialog 操作弹窗
         * @param action 操作类型
         */
        fun onActionClick(dialog: UserActionDialog, action: Int)
    }

}
