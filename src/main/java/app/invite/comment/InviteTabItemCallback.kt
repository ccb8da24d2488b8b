/*
 * Gives every tab of an InviteTabBar the same item layout and sets each tab's icon visibility as
 * it is bound.
 */
package app.invite.comment

import android.view.View
import com.rentedex.app.invite.tabcontainer.InviteTabBar
import com.rentedex.app.R

class InviteTabItemCallback : InviteTabBar.TabViewProvider {

    override fun getLayoutId() = com.rentedex.app.R.layout.item_invite_tabbar1

    // Only the first tab shows its icon
    override fun bindView(view: View?, position: Int) {
        when (position) {
            // INVISIBLE rather than GONE keeps the icon's space on the other tabs. The safe calls
            // skip a view that has no icon child.
            0 -> view?.findViewById<View>(R.id.icon)?.visibility = View.VISIBLE
            else -> view?.findViewById<View>(R.id.icon)?.visibility = View.INVISIBLE
        }
    }
}
