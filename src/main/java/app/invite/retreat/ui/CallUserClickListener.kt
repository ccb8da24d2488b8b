/*
 * Opens the profile of the user in a comment row, passing the adapter's context, the bean's toUser
 * as a string and its gender converted to an Int.
 */
package app.invite.retreat.ui

import android.view.View
import com.rentedex.app.invite.activity.retreat.RetreatListActivity
import com.rentedex.app.invite.bean.CauseBean
import app.launch.Navigator

class CallUserClickListener(private val listAdapter: RetreatListActivity.GoCommentListAdapter, private val data: CauseBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        Navigator.openUserProfile(listAdapter.context, data.toUser.toString(), data.gender.toInt())
    }
}
