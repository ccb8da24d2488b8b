/*
 * Routes taps on a task row's perform button in UserTaskActivity. A status-0 task leads, by its
 * id, to another screen opened for a result, to notification settings, or to a posted MainTabEvent
 * followed by finishing the activity. A status-1 task claims its reward through the presenter.
 */
package app.user.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter.ClickableHolder
import com.rentedex.app.R
import com.rentedex.app.bean.event.MainTabEvent
import com.rentedex.app.pages.user.EditUserInfoActivity
import com.rentedex.app.pages.user.UserTaskActivity
import com.rentedex.app.pages.user.album.MyAlbumActivity
import org.greenrobot.eventbus.EventBus

class UserTaskItemClickListener(activity: UserTaskActivity, view: RecyclerView) : ClickableHolder(view) {
    private val activity: UserTaskActivity
    override fun onItemChildClick(itemView: View?, i: Int) {
        if (i == RecyclerView.NO_POSITION) {
            return
        }
        val taskItem = activity.adapter.getItem(i)
        // Taps on any other child view are ignored, although getItem has already run.
        if (itemView?.id == R.id.perform) {
            when (taskItem.status) {
                0 -> {
                    val id = taskItem.id
                    // Ids 1 and 9 both start their screens with the same request code, 0x3f4.
                    if (id == 1L) {
                        Navigator.startActivityForResult(activity, EditUserInfoActivity::class.java, 0x3f4)
                    } else if (id == 3L) {
                        Navigator.openNotificationSettings(activity)
                    } else if (id == 5L || id == 4L || id == 2L) {
                        EventBus.getDefault().post(MainTabEvent(1))
                        activity.finish()
                    } else if (id == 9L) {
                        Navigator.startActivityForResult(
                            activity,
                            MyAlbumActivity::class.java,
                            0x3f4
                        )
                    } else if (id == 6L) {
                        EventBus.getDefault().post(MainTabEvent(0, 0))
                        activity.finish()
                    } else if (id == 7L) {
                        EventBus.getDefault().post(MainTabEvent(0, 1))
                        activity.finish()
                    } else if (id == 8L) {
                        EventBus.getDefault().post(MainTabEvent(0, 0))
                        activity.finish()
                    }
                }
                1 -> {
                    activity.presenter.claimReward(taskItem.id)
                }
            }
        }
    }

    /**
     * The constructor argument is copied into the private field here, before any click can arrive.
     */
    init {
        this.activity = activity
    }
}
