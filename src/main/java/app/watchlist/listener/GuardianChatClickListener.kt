/*
 * Opens the profile of the guardian shown in a row when it is clicked. It uses the adapter's
 * context and passes the bean's user id as text along with its gender.
 */
package app.watchlist.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.watchlist.activity.MyGuardianActivity
import com.rentedex.app.watchlist.bean.MyWatchListBean

class GuardianChatClickListener(private val adapter: MyGuardianActivity.GuardianAdapter, private val bean: MyWatchListBean) : View.OnClickListener {
    override fun onClick(p0: View?) {
        Navigator.openUserProfile(adapter.context, bean.userId.toString(), bean.gender)
    }
}
