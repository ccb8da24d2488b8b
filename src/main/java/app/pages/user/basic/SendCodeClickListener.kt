/*
 * Guards the send-code button. The captcha opens only when the typed mobile passes phone
 * validation; an invalid number returns with no further action here.
 */
package app.pages.user.basic

import android.view.View
import android.widget.EditText
import com.rentedex.app.R
import app.common.util.InputValidator
import app.widget.SafeClickListener
import com.rentedex.app.pages.user.basic.BindMobileNumActivity

internal class SendCodeClickListener(
    private val activity: BindMobileNumActivity
) : SafeClickListener() {

    override fun onSafeClick(v: View?) {
        val mobile = activity.findViewById<EditText>(R.id.edtMobile).text.toString()
        if (!InputValidator.isValidPhone(mobile)) return
        activity.showChecker()
    }
}
