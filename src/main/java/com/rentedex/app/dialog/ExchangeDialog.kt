/*
 * Shows an exchange-amount dialog for one of two types chosen by newInstance, checks the typed
 * amount on confirm and hands the raw text to the host activity. The type travels from the
 * arguments Bundle into the field in onCreate and is written back in onSaveInstanceState, so it
 * survives re-creation. onViewCreated then uses it to pick the hint texts and the validation rule.
 * The listener is only found in onAttach, so a host that does not implement
 * OnExchangeEnterListener gets no callback.
 */
package com.rentedex.app.dialog

import app.dialog.BaseDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.rentedex.app.R

class ExchangeDialog : BaseDialog() {

    private var listener: OnExchangeEnterListener? = null

    //兑换类型  0 - 盼汐币  1 - 小桃花
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, and with neither the type falls back to 0.
        type = savedInstanceState?.getInt(EXTRA_TYPE) ?: (arguments?.getInt(EXTRA_TYPE) ?: 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_TYPE, type)
        super.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnExchangeEnterListener) {
            this.listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_wallet_exchange, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (type == 0) {//盼汐币兑换
            requireView().findViewById<TextView>(R.id.tvHint).text = "(1元=10盼汐币）"
            requireView().findViewById<EditText>(R.id.edtContent).hint = "请输入兑换盼汐币数量"
        } else {//小桃花兑换
            requireView().findViewById<TextView>(R.id.tvHint).text = "(1元=100朵小桃花）"
            requireView().findViewById<EditText>(R.id.edtContent).hint = "请输入兑换小桃花数量"
        }
        // Dismisses first, then checks the input. For type 0, an input of 250 gives 250 % 100 = 50
        // and shows a toast, while 300 passes and the listener receives the string "300". Type 1
        // needs a multiple of 1000 instead.
        requireView().findViewById<Button>(R.id.btnEnter).setOnClickListener {
            dismissAllowingStateLoss()
            val str = requireView().findViewById<EditText>(R.id.edtContent).text.toString()
            val amount = getAmount()
            when {
                type == 0 && (amount < 100 || (amount % 100) > 0) -> {
                    ToastUtils.show("数量必须是100的倍数")
                }
                type == 1 && (amount < 1000 || (amount % 1000) > 0) -> {
                    ToastUtils.show("数量必须是1000的倍数")
                }
                str.isNotEmpty() -> {
                    listener?.onExchangeEnter(type, str)
                }
            }

        }
    }

    /**
     * Empty, non-numeric or out-of-Int-range text throws NumberFormatException and becomes 0,
     * which fails both rules in the click handler and shows the toast.
     */
    private fun getAmount(): Int {
        return try {
            requireView().findViewById<EditText>(R.id.edtContent).text.toString().toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    interface OnExchangeEnterListener {
        fun onExchangeEnter(type: Int, amount: String)
    }

    companion object {
        const val EXTRA_TYPE = "type"

        fun newInstance(type: Int): ExchangeDialog = ExchangeDialog().apply {
            arguments = Bundle().apply { putInt(EXTRA_TYPE, type) }
        }
    }

}
