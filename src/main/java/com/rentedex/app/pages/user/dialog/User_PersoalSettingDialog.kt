/*
 * Shows a fixed action sheet for another user's profile and passes the tapped action to the host
 * as a number through OnActionClickListener. The host is taken as the listener in onAttach only
 * when it implements the interface; otherwise block, report and close do nothing.
 */
package com.rentedex.app.pages.user.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Actions on another user's profile: block (4), report (5) or close the profile (6). The choice
 * goes to the host activity, which dismisses the dialog.
 */
class User_PersoalSettingDialog : DialogFragment(), View.OnClickListener {

    interface OnActionClickListener {
        fun onActionClick(dialog: User_PersoalSettingDialog, which: Int)
    }

    companion object {
        /**
         * Takes no arguments, so every instance shows the same buttons.
         */
        fun newInstance(): User_PersoalSettingDialog = User_PersoalSettingDialog()
    }

    /**
     * Null until onAttach finds a host that implements the interface.
     */
    private var listener: OnActionClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnActionClickListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(com.rentedex.app.R.layout.dialog_user_persoal_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(com.rentedex.app.R.id.btnBlock).setOnClickListener(this)
        view.findViewById<View>(com.rentedex.app.R.id.btnReport).setOnClickListener(this)
        view.findViewById<View>(com.rentedex.app.R.id.btnClose).setOnClickListener(this)
        view.findViewById<View>(com.rentedex.app.R.id.btnCancel).setOnClickListener(this)
    }

    /**
     * Action buttons keep the dialog open for the host to dismiss; cancel, the only other view
     * with this listener, dismisses here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.rentedex.app.R.id.btnBlock -> listener?.onActionClick(this, 4)
            com.rentedex.app.R.id.btnReport -> listener?.onActionClick(this, 5)
            com.rentedex.app.R.id.btnClose -> listener?.onActionClick(this, 6)
            else -> dismissAllowingStateLoss()
        }
    }
}
