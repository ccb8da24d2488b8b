/*
 * Shows a new GuardBarDialog on each click through the activity's support fragment manager, under
 * the tag "GuardBarDialog" so it can be found by that tag.
 */
package app.watchlist.listener

import android.view.View
import app.dialog.GuardBarDialog
import com.rentedex.app.watchlist.activity.WatchListActivity

class WatchListGuardBarListener(private val activity: WatchListActivity) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val dlg = GuardBarDialog.newInstance()
        dlg.show(activity.supportFragmentManager, "GuardBarDialog")
    }
}
