/*
 * Opens the invite search screen when tapped, but only while the fragment is attached to an
 * activity.
 */
package app.invite.home

import android.view.View

class SearchClickListener(val fragment: InviteTabBarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.activity != null) {
            fragment.startActivity(android.content.Intent(fragment.activity, com.rentedex.app.invite.activity.serch.SearchInviteActivity::class.java))
        }
    }
}
