/*
 * Shows a bottom-aligned, full-width sheet with report and cancel buttons and reports the choice
 * to the host activity as a string action. The buttons are looked up once in onViewCreated and
 * kept in lateinit fields, which must not be read before that point. The dialog never dismisses
 * itself and leaves that to the receiver, which it passes itself to.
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

class MomentActionDialog : DialogFragment(), View.OnClickListener {

    /**
     * Set only when the attaching context implements OnMomentActionListener, otherwise clicks are
     * dropped.
     */
    private var listener: OnMomentActionListener? = null

    private lateinit var btnReport: Button
    private lateinit var btnCancel: Button

    init {
        setStyle(STYLE_NO_FRAME, R.style.AppDialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnMomentActionListener) {
            this.listener = context
        }
    }

    override fun onStart() {
        super.onStart()
        // Only gravity and width change here, so the height stays whatever the window already
        // uses.
        dialog?.window?.run {
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = params
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_moment_action, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnReport = view.findViewById(R.id.btnReport)
        btnReport.setOnClickListener(this)

        btnCancel = view.findViewById(R.id.btnCancel)
        btnCancel.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnReport -> listener?.onMomentActionClick(this, ACTION_REPORT)
            R.id.btnCancel -> listener?.onMomentActionClick(this, ACTION_CANCEL)
        }
    }

    interface OnMomentActionListener {
        fun onMomentActionClick(dialog: MomentActionDialog, action: String)
    }

    companion object {
        /**
         * Actions here are strings, unlike the integer codes of InviteQrCodeActionDialog, so
         * receivers compare against these constants.
         */
        const val ACTION_REPORT = "report"
        const val ACTION_CANCEL = "cancel"

        fun newInstance(): MomentActionDialog {
            return MomentActionDialog()
        }
    }

}
