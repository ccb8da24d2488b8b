package com.rentedex.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.dialog.BaseDialog
import com.rentedex.app.R

/**
 * Tells a new user how an invite code is had: from a member, or applied for here and sent by SMS.
 */
class InviteCodeHelpDialog : BaseDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_invite_code_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnKnown).setOnClickListener { dismissAllowingStateLoss() }
    }
}
