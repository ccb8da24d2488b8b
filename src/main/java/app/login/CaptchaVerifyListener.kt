/*
 * Handles the captcha SDK callbacks for the SMS-code login fragment. Errors are logged and shown
 * as a long toast, and a passed check asks the fragment's presenter to send an SMS code.
 */
package app.login


import com.rentedex.app.pages.login.LoginSmsCodeFragment
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import com.netease.nis.captcha.CaptchaListener
import com.rentedex.app.R

class CaptchaVerifyListener(private val fragment: LoginSmsCodeFragment) : CaptchaListener {

    override fun onClose() { // 用户关闭验证码
    }

    override fun onError(code: Int, msg: String) {
        Log.e("Captcha", "验证出错，错误码:$code 错误信息:$msg")
        Toast.makeText(fragment.context, "验证出错，错误码:$code 错误信息:$msg", Toast.LENGTH_LONG).show()
    }

    override fun onCancel() { // 验证码取消验证
    }

    override fun onReady() { // 验证码组件准备完成
    }

    /**
     * Only a non-empty validate token leads to the SMS request, and the mobile number is read from
     * the field at that moment; result and msg are not used.
     */
    override fun onValidate(result: String, validate: String, msg: String) {
        // 验证结果，校验validate
        if (!TextUtils.isEmpty(validate)) {
            // 可以进入到下面的业务信息提交环节
            fragment.presenter.requestSmsCode(fragment.requireView().findViewById<EditText>(R.id.edtMobile).text.toString(), validate)
        } else {
            Toast.makeText(fragment.context, "验证失败", Toast.LENGTH_LONG).show()
        }
    }
}
