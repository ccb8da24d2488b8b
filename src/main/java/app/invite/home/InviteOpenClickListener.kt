/*
 * Opens the publish dialog from InviteTabBarFragment, showing it in that fragment's child manager
 * with the fragment receiving its actions. Unlike InviteButtonClickListener, it leaves all button
 * visibility alone.
 */
package app.invite.home

import android.view.View
import androidx.fragment.app.FragmentManager
import app.invite.dialog.InviteDialog

class InviteOpenClickListener(private val parent: InviteTabBarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val supportFragmentManager: FragmentManager = parent.childFragmentManager
        val inviteDialog = InviteDialog()
        inviteDialog.setOnActionClickListener(parent)
        inviteDialog.show(supportFragmentManager, "InviteDialog")

    }
}
