/*
 * Handles captcha results for ResetPasswordActivity. A non-empty validate token makes the
 * presenter request an SMS code for the number typed into edtMobile. An empty token or a captcha
 * error shows a long toast instead.
 */
package app.user.profile

import android.text.TextUtils
import android.widget.EditText
import android.widget.Toast
import com.netease.nis.captcha.CaptchaListener
import com.rentedex.app.R
import com.rentedex.app.pages.user.ResetPasswordActivity

class CaptchaCallback internal constructor(private val activity: ResetPasswordActivity) : CaptchaListener {
    override fun onValidate(result: String, validate: String, msg: String) {
        if (!TextUtils.isEmpty(validate)) {
            activity.presenter.sendSmsCode(
                (activity.findCachedViewById(R.id.edtMobile) as EditText).text.toString(),
                validate
            )
        } else {
            Toast.makeText(
                activity.getContext(),
                "验证失败",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The toast includes the captcha's error code and message.
     */
    override fun onError(code: Int, msg: String) {
        Toast.makeText(
            activity.getContext(),
            "验证出错，错误码:$code 错误信息:$msg", Toast.LENGTH_LONG
        ).show()
    }

    override fun onCancel() {}
    override fun onClose() {}
    override fun onReady() {}
}
