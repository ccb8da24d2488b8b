/*
 * Clickable span that opens the user agreement web page through Navigator, using the agreement
 * dialog's context.
 */
package app.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.launch.Navigator

class UserAgreementSpan(private val dialog: AgreementDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        Navigator.startWebPage(
            dialog.requireContext(),
            "https://app.vendor.example/static/user_agreement.html"
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        // Drops the underline that a ClickableSpan draws by default.
        ds.isUnderlineText = false
    }
}
