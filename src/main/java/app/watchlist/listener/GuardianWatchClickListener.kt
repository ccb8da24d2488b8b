/*
 * Opens WatchListActivity for the guardian in a row, passing the bean's user id as a String extra
 * under the key "USERID".
 */
package app.watchlist.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.watchlist.activity.MyGuardianActivity
import com.rentedex.app.watchlist.activity.WatchListActivity
import com.rentedex.app.watchlist.bean.MyWatchListBean

class GuardianWatchClickListener(private val adapter: MyGuardianActivity.GuardianAdapter, private val bean: MyWatchListBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(adapter.context, WatchListActivity::class.java)
        // The id is stored as text, so the receiving screen has to read it as a String extra.
        intent.putExtra("USERID", bean.userId.toString())
        adapter.context.startActivity(intent)
    }
}
