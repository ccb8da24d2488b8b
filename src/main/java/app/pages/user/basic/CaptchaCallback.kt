/*
 * Handles the captcha outcome on the bind-mobile screen. A passed validation triggers the SMS code
 * request for the number currently typed in; errors and empty validations show long toasts.
 */
package app.pages.user.basic

import android.text.TextUtils
import android.widget.EditText
import android.widget.Toast
import com.netease.nis.captcha.CaptchaListener
import com.rentedex.app.R
import com.rentedex.app.pages.user.basic.BindMobileNumActivity

internal class CaptchaCallback(
    private val activity: BindMobileNumActivity
) : CaptchaListener {

    override fun onError(code: Int, msg: String) {
        Toast.makeText(activity.context, "验证出错，错误码:$code 错误信息:$msg", Toast.LENGTH_LONG).show()
    }

    /**
     * The SMS request needs the validate token, so an empty token means the check failed and no
     * request is sent.
     */
    override fun onValidate(result: String, validate: String, msg: String) {
        if (!TextUtils.isEmpty(validate)) {
            // The mobile is read again from the field here, so any edit made while the captcha was
            // open is what gets sent.
            BindMobileNumActivity.presenterOf(activity).sendSmsCode(
                activity.findViewById<EditText>(R.id.edtMobile).text.toString(),
                validate
            )
        } else {
            Toast.makeText(activity.context, "验证失败", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCancel() {}

    override fun onClose() {}

    override fun onReady() {}
}
