/*
 * Opens the row user's profile when any part of an evaluation-message row is tapped. Taps with no
 * adapter position or no item are ignored.
 */
package app.msg.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.msg.EvaluateMsgActivity

class EvaluateMsgItemClickListener(private val activity: EvaluateMsgActivity, view: RecyclerView) :
    BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        if(position == RecyclerView.NO_POSITION) {
            return
        }
        val msg = activity.msgAdapter.getItem(position) ?: return
        Navigator.openUserProfile(activity, msg.user.id, msg.user.gender)
    }

}
