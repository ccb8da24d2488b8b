/*
 * Opens the watch list screen for the user in info, passing info.id as the USERID extra.
 */
package app.user.profile

import android.content.Intent
import android.view.View
import com.rentedex.app.bean.MyUserInfo
import com.rentedex.app.pages.user.UserProfileActivity
import com.rentedex.app.watchlist.activity.WatchListActivity

class WatchListClickListener(
    private val info: MyUserInfo,
    private val activity: UserProfileActivity
) : View.OnClickListener {
    /**
     * The id is read at click time from the MyUserInfo given at construction.
     */
    override fun onClick(v: View) {
        val intent = Intent(activity, WatchListActivity::class.java)
        intent.putExtra(
            "USERID",
            info.id
        )
        activity.startActivity(intent)
    }
}
