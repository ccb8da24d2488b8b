/*
 * Submits the bind request. It checks that the mobile field is not empty and that the code passes
 * validation, then sends the activity's OAuth type, name and open id with both field values to the
 * presenter.
 */
package app.pages.user.basic

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.rentedex.app.R
import app.common.util.InputValidator
import app.widget.SafeClickListener
import com.hjq.toast.ToastUtils
import com.rentedex.app.pages.user.basic.BindMobileNumActivity

internal class SubmitClickListener(
    private val activity: BindMobileNumActivity
) : SafeClickListener() {

    override fun onSafeClick(v: View?) {
        // An empty mobile stops here with a prompt toast; the phone-format check is not repeated.
        if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.edtMobile).text.toString())) {
            ToastUtils.show("请输入手机号")
            return
        }
        val code = activity.findViewById<EditText>(R.id.edtCode).text.toString()
        // An invalid code returns without sending anything.
        if (!InputValidator.isValidCode(code)) return
        BindMobileNumActivity.presenterOf(activity).bindMobile(
            activity.oauthType,
            activity.oauthName,
            activity.oauthOpenId,
            activity.findViewById<EditText>(R.id.edtMobile).text.toString(),
            activity.findViewById<EditText>(R.id.edtCode).text.toString()
        )
    }
}
