/*
 * Checks the edit dialog's input before handing it to the dialog's listener.
 */
package app.dialog

import android.text.TextUtils
import android.view.View

/**
 * 确认输入：内容为空或空白时提示，否则回调监听
 */
class EditConfirmListener(private val dialog: EditDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val content = dialog.edtContent.text.toString()
        // Empty input with a non-blank hint toasts hint. Otherwise, blank input such as "  " with
        // a non-blank blankHint toasts blankHint. Any other text goes to the listener, even empty
        // text when neither is set.
        when {
            TextUtils.isEmpty(content) && dialog.hint?.isNotBlank() == true -> {
                com.hjq.toast.ToastUtils.show(dialog.hint)
                return
            }
            content.isBlank() && dialog.blankHint?.isNotBlank() == true -> {
                com.hjq.toast.ToastUtils.show(dialog.blankHint)
                return
            }
            else -> dialog.listener?.onEditConfirm(dialog, dialog.edtContent.text.toString())
        }
    }
}
