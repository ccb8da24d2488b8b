/*
 * Asks for a recharge amount and hands it, together with the type given at creation, to the host
 * when the host implements OnRechargeEnterListener. The type is kept in the arguments and the
 * saved state so that it survives recreation, and it chooses the conversion hint shown with the
 * input.
 */
package com.rentedex.app.dialog

import app.dialog.BaseDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.rentedex.app.R

class RechargeDialog : BaseDialog() {

    companion object {
        fun newInstance(type: Int): RechargeDialog {
            val dialog = RechargeDialog()

            val args = Bundle()
            args.putInt("type", type)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * The value 1 selects the flower hint; any other value, including the default 0, shows the
     * coin hint.
     */
    private var type = 0

    private var listener: OnRechargeEnterListener? = null

    private lateinit var edtContent: EditText
    private lateinit var tvHint: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = if (savedInstanceState != null) {
            savedInstanceState.getInt("type")
        } else {
            arguments?.getInt("type") ?: 0
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("type", type)
        super.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a host context that implements the listener is kept; otherwise listener stays null
        // and a submitted amount reaches no one.
        when (context) {
            is OnRechargeEnterListener -> listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_wallet_recharge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        edtContent = view.findViewById(R.id.edtContent)
        tvHint = view.findViewById(R.id.tvHint)

        if (type == 1) {
            tvHint.text = "(1元=100朵小桃花）"
        } else {
            tvHint.text = "(1元=10盼汐币）"
        }

        view.findViewById<View>(R.id.btnSubmit).setOnClickListener {
            // The dialog is dismissed first, so it closes on every tap; an empty field only shows
            // a toast and skips the listener. The text is passed on as a raw string, with no
            // parsing here.
            dismissAllowingStateLoss()
            val result = edtContent.text.toString()
            if (result.isEmpty()) {
                ToastUtils.show("请输入充值数量")
                return@setOnClickListener
            }

            listener?.onRechargeEnter(type, result)
        }

    }

    interface OnRechargeEnterListener {
        /**
         * @param type 充值类型，0-盼汐币，1-小桃花
         */
        fun onRechargeEnter(type: Int, amount: String)
    }
}
