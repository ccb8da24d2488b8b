/*
 * Shows a full-width action sheet pinned to the bottom of the screen with share, save and cancel
 * buttons, and forwards the chosen action to a listener as one of the ACTION_ constants. The
 * dialog passes itself with each action so the receiver can dismiss it, since no button closes it
 * here.
 */
package com.rentedex.app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.rentedex.app.R

class InviteQrCodeActionDialog : DialogFragment(), View.OnClickListener {

    /**
     * Public so a caller can assign it, but onAttach replaces it whenever the attaching context
     * implements OnDialogActionClick.
     */
    var listener: OnDialogActionClick? = null

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog_ActionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_invite_qr_code, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnDialogActionClick) {
            this.listener = context
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window only exists once the dialog is started, so size and gravity are
        // applied here rather than in onCreateView.
        dialog?.window?.let {
            val params = it.attributes
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        requireView().findViewById<Button>(R.id.btnShare).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCancel -> listener?.onDialogActionClick(this, ACTION_CANCEL)
            R.id.btnShare -> listener?.onDialogActionClick(this, ACTION_SHARE)
            R.id.btnSave -> listener?.onDialogActionClick(this, ACTION_SAVE)
        }
    }


    interface OnDialogActionClick {
        fun onDialogActionClick(dialog: InviteQrCodeActionDialog, action: Int)
    }

    companion object {
        /**
         * Receivers compare the action argument against these constants rather than against button
         * ids, which onClick translates.
         */
        const val ACTION_CANCEL = 0
        const val ACTION_SHARE = 1
        const val ACTION_SAVE = 2

        fun newInstance(): InviteQrCodeActionDialog {
            return InviteQrCodeActionDialog()
        }
    }

}
