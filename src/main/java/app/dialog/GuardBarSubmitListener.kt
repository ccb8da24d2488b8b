/*
 * Checks the amount on click and closes the dialog only on success, so the user can correct a
 * rejected entry. Empty text gets its own toast, and so does zero. Text parseInt cannot read also
 * gets its own toast, including numbers beyond Int range such as 3000000000.
 */
package app.dialog

import android.view.View
import android.widget.EditText
import com.rentedex.app.R
import app.util.ToastUtil2

/**
 * 确定按钮监听器
 *
 */
internal class GuardBarSubmitListener(private val dialog: GuardBarDialog) : View.OnClickListener {

  override fun onClick(v: View) {
    try {
      val edtContent = dialog.requireView().findViewById<EditText>(R.id.edtContent)
      //非数字输入时 parseInt 抛出异常，由下方 catch 提示
      val amount = edtContent.text.toString()
      if (amount.isNotEmpty()) {
        if (Integer.parseInt(amount) > 0) {
          dialog.dismissAllowingStateLoss()
          dialog.listener?.onGuardBarAmountEntered(amount)
        } else {
          ToastUtil2.show("冲榜金额必须大于0")
        }
      } else {
        ToastUtil2.show("请先输入冲榜金额")
      }
    } catch (e: Exception) {
      ToastUtil2.show("输入不合法，请输入0-9的数字")
    }
  }
}
