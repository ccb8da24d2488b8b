/*
 * Shows an amount-entry dialog for one of two exchange kinds picked by an integer type: 0 selects
 * the first hint texts and any other value the second. The type comes from the factory arguments
 * and survives recreation through the saved state. ExchangeSubmitListener reads type, listener and
 * readAmount to check the entry and pass it on.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.rentedex.app.R

/**
 * 兑换数量输入对话框
 */
class ExchangeDialog : BaseDialog() {

  companion object {

    const val ARG_TYPE = "type"

    fun newInstance(type: Int): ExchangeDialog {
      return ExchangeDialog().apply {
        arguments = Bundle().apply {
          putInt(ARG_TYPE, type)
        }
      }
    }
  }

  internal var type: Int = 0

  internal var listener: OnExchangeEnterListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // listener is set only when the host context implements the interface; otherwise entries are
    // checked but go nowhere.
    if (context is OnExchangeEnterListener) {
      listener = context
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Saved state wins over arguments, so a recreated dialog keeps the type it last saved; with
    // neither present the type is 0.
    type = savedInstanceState?.getInt(ARG_TYPE) ?: arguments?.getInt(ARG_TYPE) ?: 0
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_wallet_exchange, container, false)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putInt(ARG_TYPE, type)
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    //区分星澜币兑换与小桃花兑换
    if (type == 0) {
      view.findViewById<TextView>(R.id.tvHint).text = "(1元=10星澜币）"
      view.findViewById<EditText>(R.id.edtContent).hint = "请输入兑换星澜币数量"
    } else {
      view.findViewById<TextView>(R.id.tvHint).text = "(1元=100朵小桃花）"
      view.findViewById<EditText>(R.id.edtContent).hint = "请输入兑换小桃花数量"
    }

    val btnEnter = view.findViewById<Button>(R.id.btnEnter)
    btnEnter.setOnClickListener(ExchangeSubmitListener(this))
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  interface OnExchangeEnterListener {
    fun onAmountEntered(type: Int, amount: String)
  }

  /**
   * Returns 0 for empty or non-numeric text and for values beyond Int range, so the caller's
   * minimum checks reject them.
   */
  internal fun readAmount(): Int {
    return try {
      val edtContent = requireView().findViewById<EditText>(R.id.edtContent)
      Integer.parseInt(edtContent.text.toString())
    } catch (e: NumberFormatException) {
      0
    }
  }
}
