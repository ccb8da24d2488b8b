/*
 * The sign button and today's day tile share this listener, which asks the presenter to sign only
 * while signInfo.sign isn't 1.
 */
package app.user.profile

import android.view.View

import app.widget.SafeClickListener

internal class SignClickListener(private val dialog: SignDayDialog) : SafeClickListener() {

    override fun onSafeClick(v: View?) {
        if (dialog.signInfo.sign == 1) {
            return
        }
        dialog.presenter.signToday()
    }
}
