/*
 * A clickable text span that opens the agreement web page through Navigator, using the owning
 * dialog's context, and draws its text without an underline.
 */
package app.invite.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.launch.Navigator

class AgreementClickSpan(
    private val owner: InviteAgreeDialog,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        Navigator.startWebPage(owner.requireContext(), "https://agreements.example/static/appointment_agreement.html")
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

}
