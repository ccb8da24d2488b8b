/*
 * Opens the profile of the reported user of one complaint row. It uses the adapter's context and
 * passes the row's toUser as a string, together with its gender.
 */
package app.invite.complaint

import android.view.View
import com.rentedex.app.invite.activity.complaint.ComPlaintListActivity
import com.rentedex.app.invite.bean.PlaintListBean
import app.launch.Navigator

class ReportUserClickListener(
    private val owner: ComPlaintListActivity.Adapter,
    private val bean: PlaintListBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Navigator.openUserProfile(owner.context, bean.toUser.toString(), bean.gender)
    }
}
