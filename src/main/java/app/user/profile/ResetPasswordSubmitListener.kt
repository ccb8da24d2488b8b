/*
 * Guards the send-code click on ResetPasswordActivity. If the mobile field is empty, it shows a
 * prompt toast and stops; otherwise it calls showChecker.
 */
package app.user.profile

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.util.ToastUtil2
import app.widget.SafeClickListener
import com.rentedex.app.R
import com.rentedex.app.pages.user.ResetPasswordActivity

class ResetPasswordSubmitListener internal constructor(private val activity: ResetPasswordActivity) : SafeClickListener() {
    override fun onSafeClick(v: View?) {
        val edit = activity.findCachedViewById(R.id.edtMobile) as EditText
        // Only emptiness is checked here; the number's format is not validated.
        if (TextUtils.isEmpty(edit.text.toString())) {
            ToastUtil2.show("请输入手机号")
            return
        }
        activity.showChecker()
    }
}
