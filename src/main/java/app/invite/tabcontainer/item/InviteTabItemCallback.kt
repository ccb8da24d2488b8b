/*
 * Supplies the invite tab bar with each tab's layout and shows the icon only on the first tab.
 */
package app.invite.tabcontainer.item

import android.view.View
import com.rentedex.app.invite.tabcontainer.InviteTabBar
import com.rentedex.app.R

class InviteTabItemCallback : InviteTabBar.TabViewProvider {
    override fun getLayoutId(): Int {
        return com.rentedex.app.R.layout.item_invite_tabbar1
    }

    // Only the first tab shows its icon
    override fun bindView(view: View?, pos: Int) {
        if (pos == 0) {
            view?.findViewById<View?>(R.id.icon)?.visibility = View.VISIBLE
        } else {
            // INVISIBLE, rather than GONE, keeps the icon's space, so every tab lays out the same
            // way.
            view?.findViewById<View?>(R.id.icon)?.visibility = View.INVISIBLE
        }
    }
}
