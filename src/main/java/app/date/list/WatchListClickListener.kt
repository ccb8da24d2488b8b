/*
 * Opens WatchListActivity on click, passing the given user's id as the USERID extra and starting
 * it from the holder fragment.
 */
package app.date.list

import android.content.Intent
import android.view.View
import com.rentedex.app.bean.MyUserInfo
import com.rentedex.app.watchlist.activity.WatchListActivity

class WatchListClickListener(private val user: MyUserInfo, private val fragment: AlbumUnlockHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(fragment.activity, WatchListActivity::class.java)
        intent.putExtra("USERID", user.id)
        fragment.startActivity(intent)
    }
}
