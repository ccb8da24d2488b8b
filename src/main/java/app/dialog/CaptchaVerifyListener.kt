/*
 * Receives the result of the captcha check. A non-empty validate token goes to the view's
 * presenter for verification, while an empty token or an error code shows a long toast on the
 * view's context.
 */
package app.dialog

import android.text.TextUtils
import android.widget.Toast
import com.netease.nis.captcha.CaptchaListener

/** 易盾二次验证结果监听器
 * @param view 调用的验证码View
 */
class CaptchaVerifyListener(private val view: VerifyCodeView): CaptchaListener {

    override fun onValidate(result: String, validate: String, msg: String) {
        // Only the validate string decides success; result and msg are not consulted.
        if (!TextUtils.isEmpty(validate)) {
            //验证通过
            view?.let { it.presenter.verify(validate) }
        } else {
            Toast.makeText(view.context, "验证失败", Toast.LENGTH_LONG).show()
        }
    }

    override fun onClose() {
        //关闭验证码窗口回调
    }

    override fun onError(code: Int, msg: String) {
        Toast.makeText(view.context, "验证出错，错误码:" + code + " 错误信息:" + msg,
                Toast.LENGTH_LONG).show()
    }

    override fun onReady() {
        //验证码配置加载完成，可以弹出验证码
    }

    override fun onCancel() {
        //验证码被取消
    }
}
