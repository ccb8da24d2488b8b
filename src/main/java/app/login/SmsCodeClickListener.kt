package app.login

import android.view.View
import android.widget.EditText
import app.common.util.InputValidator
import app.widget.SafeClickListener
import com.rentedex.app.R

class SmsCodeClickListener(private val fragment: LoginSmsCodeFragment) : SafeClickListener() {

    override fun onSafeClick(v: View?) {
        val mobile = fragment.requireView().findViewById<EditText>(R.id.edtMobile).text.toString()
        // An invalid phone makes the click do nothing here. The SMS request only follows a passed
        // captcha.
        if (InputValidator.isValidPhone(mobile)) {
            fragment.showCaptcha()
        }
    }
}
