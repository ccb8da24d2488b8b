/*
 * Collects an amount and hands it to the host through onGuardBarAmountEntered. The field accepts
 * only digit keys, and GuardBarSubmitListener checks the entry and closes the dialog. The listener
 * is attached only when the host implements this class's own OnExchangeEnterListener, which is a
 * different type from ExchangeDialog's interface of the same name.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import com.rentedex.app.R

/**
 * 冲榜金额输入对话框
 */
class GuardBarDialog : BaseDialog() {

  companion object {

    fun newInstance(): GuardBarDialog {
      return GuardBarDialog()
    }
  }

  internal var listener: OnExchangeEnterListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is OnExchangeEnterListener) {
      listener = context
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_guardbar, container, false)
  }

  override fun onStart() {
    super.onStart()
    // Keeps the window from resizing or panning when the soft keyboard opens.
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val edtContent = view.findViewById<EditText>(R.id.edtContent)
    // Only digits are accepted, so the value cannot be negative or fractional, but it can still
    // exceed Int range.
    edtContent.keyListener = DigitsKeyListener.getInstance("0123456789")

    val btnEnter = view.findViewById<Button>(R.id.btnEnter)
    btnEnter.setOnClickListener(GuardBarSubmitListener(this))
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  interface OnExchangeEnterListener {
    fun onGuardBarAmountEntered(amount: String)
  }

}
