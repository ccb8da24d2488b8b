/*
 * Bottom dialog with share, save and cancel buttons that forwards each tap to an
 * OnDialogActionClick listener as ACTION_SHARE, ACTION_SAVE or ACTION_CANCEL. The style is set at
 * construction, the layout is inflated, the buttons are bound once the view exists, and the window
 * is sized in onStart. No button dismisses the dialog here, so closing it is left to the listener.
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

class InviteQrCodeActionDialog : BaseDialog(), View.OnClickListener {

    companion object {
        const val ACTION_CANCEL = 0
        const val ACTION_SHARE = 1
        const val ACTION_SAVE = 2

        fun newInstance(): InviteQrCodeActionDialog {
            val fragment = InviteQrCodeActionDialog()
            return fragment
        }
    }

    interface OnDialogActionClick {
        fun onActionClick(dialog: InviteQrCodeActionDialog, action: Int)
    }

    var listener: OnDialogActionClick? = null

    init {
        // Runs in the constructor so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog_ActionDialog)
    }

    private fun initViews() {
        requireView().findViewById<Button>(R.id.btnShare).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host context is checked, not a parent fragment. When the context does not
        // implement the interface, a listener set directly stays in place.
        if (context is OnDialogActionClick) {
            listener = context
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnShare -> listener?.onActionClick(this, ACTION_SHARE)
            R.id.btnSave -> listener?.onActionClick(this, ACTION_SAVE)
            R.id.btnCancel -> listener?.onActionClick(this, ACTION_CANCEL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_invite_qr_code, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Once the dialog has been created, its window is made full width, content height and
        // bottom-aligned.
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
        // The buttons are looked up only after the view exists, since requireView throws before
        // then.
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
