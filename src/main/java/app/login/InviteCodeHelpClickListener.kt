package app.login

import android.view.View
import com.rentedex.app.dialog.InviteCodeHelpDialog
import app.widget.SafeClickListener

class InviteCodeHelpClickListener(private val activity: TypeInviteCodeActivity) : SafeClickListener() {

    override fun onSafeClick(v: View?) {
        // The tag names this dialog in the fragment manager; the presenter is told after it is
        // shown.
        InviteCodeHelpDialog().show(activity.supportFragmentManager, "TypeInviteCodeActivity")
        activity.presenter.onHelpRequested()
    }

}
