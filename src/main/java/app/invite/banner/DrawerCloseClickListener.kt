/*
 * Closes the right-hand drawer on click, but only when the QueryFrameLayout's direct parent is a
 * DrawerLayout. In any other case the click does nothing.
 */
package app.invite.banner

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.rentedex.app.invite.view.QueryFrameLayout

class DrawerCloseClickListener(private val layout: QueryFrameLayout) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewParent = layout.parent
        if (viewParent is DrawerLayout) {
            viewParent.closeDrawer(Gravity.RIGHT)
        }
    }

}
