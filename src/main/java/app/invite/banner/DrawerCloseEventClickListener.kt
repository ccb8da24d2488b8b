/*
 * On click, closes the right-hand drawer if the QueryFrameLayout's direct parent is a
 * DrawerLayout, then posts the layout's inviteSearchEvent on the default EventBus.
 */
package app.invite.banner

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.rentedex.app.invite.view.QueryFrameLayout
import org.greenrobot.eventbus.EventBus

class DrawerCloseEventClickListener(private val layout: QueryFrameLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.parent.let { viewParent ->
            if (viewParent is DrawerLayout) {
                viewParent.closeDrawer(Gravity.RIGHT)
            }
        }
        // This is posted whether or not a drawer was closed.
        EventBus.getDefault().post(layout.inviteSearchEvent)
    }

}
