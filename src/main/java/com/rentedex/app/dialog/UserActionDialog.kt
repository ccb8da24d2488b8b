/*
 * Shows a bottom action sheet with blacklist, report and cancel buttons. Each button reports a
 * fixed action code to the listener. onAttach picks the listener, preferring a parent fragment
 * over the host activity. onStart stretches the dialog window to full width and pins it to the
 * bottom of the screen. The dialog never dismisses itself, even on cancel.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R

class UserActionDialog : DialogFragment(), View.OnClickListener {

    interface OnActionClickListener {
        fun onActionClick(dialog: UserActionDialog, action: Int)
    }

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_ActionDialog)
    }

    var listener: OnActionClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_user_action, container, false)
    }

    /**
     * The window is adjusted in onStart, where the dialog and its window exist: full width, height
     * wrapping the content, anchored to the bottom.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val attributes = attributes
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.BOTTOM
            setAttributes(attributes)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so when the dialog is shown from a fragment,
        // clicks go there and not to the activity.
        val parentFragment = parentFragment
        if (parentFragment is OnActionClickListener) {
            listener = parentFragment
        } else if (context is OnActionClickListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        requireView().findViewById<Button>(R.id.btnBlacklist).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnReport).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.btnBlacklist -> {
                listener?.onActionClick(this, ACTION_BLACKLIST)
            }

            R.id.btnReport -> {
                listener?.onActionClick(this, ACTION_REPORT)
            }

            R.id.btnCancel -> {
                // Cancel only reports ACTION_CANCEL; closing the dialog is left to the listener.
                listener?.onActionClick(this, ACTION_CANCEL)
            }
        }
    }

    companion object {

        /**
         * The codes are not consecutive (0, 4, 5), so listeners must compare against these
         * constants rather than a range.
         */
        const val ACTION_CANCEL = 0
        const val ACTION_BLACKLIST = 4
        const val ACTION_REPORT = 5

        /**
         * Arguments are set to an empty bundle; the dialog reads no arguments.
         */
        fun newInstance(): UserActionDialog {
            val fragment = UserActionDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
