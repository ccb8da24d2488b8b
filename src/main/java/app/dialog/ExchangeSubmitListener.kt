/*
 * Checks the exchange amount on click after closing the dialog, so a rejected entry also closes
 * it. Type 0 needs at least 100 in steps of 100 and type 1 needs at least 1000 in steps of 1000;
 * 250 fails because 250 % 100 = 50.
 */
package app.dialog

import android.view.View
import android.widget.EditText
import com.rentedex.app.R
import app.util.ToastUtil2

/**
 * 确定兑换按钮监听器
 *
 */
internal class ExchangeSubmitListener(private val dialog: ExchangeDialog) : View.OnClickListener {

  override fun onClick(v: View) {
    dialog.dismissAllowingStateLoss()
    val edtContent = dialog.requireView().findViewById<EditText>(R.id.edtContent)
    val amount = edtContent.text.toString()
    val value = dialog.readAmount()
    //兑换判断
    if (dialog.type == 0 && (value < 100 || value % 100 > 0)) {
      ToastUtil2.show("数量必须是100的倍数")
      return
    } else if (dialog.type == 1 && (value < 1000 || value % 1000 > 0)) {
      ToastUtil2.show("数量必须是1000的倍数")
      return
    }
    // Forwards the raw text, not the parsed number.
    if (amount.isNotEmpty()) {
      dialog.listener?.onAmountEntered(dialog.type, amount)
    }
  }
}
