/*
 * Routes taps inside a date row of UserDatesActivity by the tapped child view's id. The targets
 * are an action dialog, a gated conversation, a like request, the poster's profile or the date
 * detail page. It reads the row's item from the activity's adapter and stores dialog state back on
 * the activity.
 */
package app.date.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DateActionDialog
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.date.UserDatesActivity

class DateItemClickListener(
    private val activity: UserDatesActivity,
    recyclerView: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

    override fun onItemClick(view: View?, position: Int) {
        val date = activity.adapter.getItem(position)
        // A null view gives a null id, which falls to the else branch and opens the date detail,
        // as does a tap on any child not listed here.
        when (view?.id) {
            R.id.detail -> {
                activity.clickItem = date
                // Any earlier action dialog is closed first so only one stays open. Storing
                // clickItem lets the activity, set as the dialog's listener below, know which date
                // the chosen action targets.
                activity.actionDialog?.dismissAllowingStateLoss()
                val dateUser = date.user
                activity.actionDialog = DateActionDialog.newInstance(
                    dateUser.isFollow
                )
                (activity.actionDialog as? DateActionDialog)?.listener = (
                    activity
                )
                activity.actionDialog?.show(
                    activity.supportFragmentManager,
                    "action"
                )
            }
            R.id.msg -> {
                UserInfoManager.get().getChecker()?.startUnlockFromActivity(
                    activity, NavConversation(date.user)
                )
            }
            R.id.like, R.id.likeCount -> {
                activity.presenter.likeDate(date.id, true)
            }
            R.id.user -> {
                val user = activity.adapter.getItem(position)?.user
                if (user != null) {
                    Navigator.openUserProfile(activity, user.id, user.gender)
                }
            }
            else -> Navigator.startDateDetail(activity, date.id)
        }
    }
}
