/*
 * Opens the publish dialog from the main invite fragment. The dialog is shown in the fragment's
 * child manager and reports actions back to that fragment, and the post button is hidden until the
 * fragment's action handlers show it again.
 */
package app.invite.home

import android.view.View
import androidx.fragment.app.FragmentManager
import app.invite.dialog.InviteDialog
import kotlinx.android.synthetic.main.fragment_invite_new_main.*

class InviteButtonClickListener(private val fragment: InviteMainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val supportFragmentManager: FragmentManager = fragment.childFragmentManager
        val inviteDialog = InviteDialog()
        inviteDialog.setOnActionClickListener(fragment)
        inviteDialog.show(supportFragmentManager, "InviteDialog")
        fragment.btnPost.visibility =
            View.GONE

    }
}
