/*
 * Dialog fragment that asks how much to recharge in one of two currencies, chosen by an integer
 * type. newInstance puts the type in the arguments and onCreate restores it. The view shows the
 * matching exchange-rate hint. The enter button sends the type and the typed text to the host, if
 * the host implements OnRechargeEnterListener.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.rentedex.app.R
import app.util.ToastUtil2

class RechargeDialog : BaseDialog() {

    private var type: Int = 0
    private lateinit var edtContent: EditText
    private lateinit var tvHint: TextView

    private var listener: OnRechargeEnterListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host Context that implements the interface is picked up; otherwise listener stays
        // null and entries go nowhere.
        if (context is OnRechargeEnterListener) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read before the arguments, so the type survives recreation; with neither
        // present the type is 0.
        type = savedInstanceState?.getInt("type") ?: arguments?.getInt("type") ?: 0

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("type", type)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_wallet_recharge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        edtContent = view.findViewById(R.id.edtContent)
        tvHint = view.findViewById(R.id.tvHint)
        // Type 1 gets the 100-per-yuan hint; any other value, including the default 0, gets the
        // 10-per-yuan hint.
        if (type == 1) {
            tvHint.text = "(1元=100朵小桃花）"
        } else {
            tvHint.text = "(1元=10盼汐币）"
        }
        view.findViewById<View>(R.id.btnEnter).setOnClickListener {
            dismissAllowingStateLoss()
            val content = edtContent.text.toString()
            // Only emptiness is checked; the text is passed on as a string without parsing.
            if (content.isEmpty()) {
                ToastUtil2.show("请输入充值数量")
                return@setOnClickListener
            }
            listener?.onRechargeEnter(type, content)
        }
    }

    interface OnRechargeEnterListener {
        fun onRechargeEnter(type: Int, content: String)
    }

    companion object {

        fun newInstance(type: Int): RechargeDialog {
            val dialog = RechargeDialog()
            val arguments = Bundle()
            arguments.putInt("type", type)
            dialog.setArguments(arguments)
            return dialog
        }
    }
}
