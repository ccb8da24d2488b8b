/*
 * Handles a tap on any swipe menu item by smoothly closing the menu, ignoring position, direction
 * and sub-position.
 */
package app.date.list

import app.core.widget.swipe.MenuCloseable
import app.core.widget.swipe.OnSwipeMenuClickListener

class SwipeMenuClickListener : OnSwipeMenuClickListener {
    override fun onMenuClick(menu: MenuCloseable?, position: Int, direction: Int, subPosition: Int) {
        menu?.smoothCloseMenu()
    }

}
