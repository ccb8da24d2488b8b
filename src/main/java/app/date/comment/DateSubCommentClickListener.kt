/*
 * Handles clicks inside rows of the sub-comment list. A click on the avatar or name view opens the
 * profile of that comment's author, and clicks on other views do nothing.
 */
package app.date.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.bean.DateComment
import com.rentedex.app.pages.date.DateSubCommentActivity
import com.rentedex.app.R
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter

class DateSubCommentClickListener(private val activity: DateSubCommentActivity, recyclerView: RecyclerView?) : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

    override fun onItemClick(view: View?, position: Int) {
        // NO_POSITION means the row has no adapter position, so no comment can be looked up for
        // it.
        if (position == RecyclerView.NO_POSITION) return

        val adapter = activity.commentAdapter
        val comment = adapter.getItem(position) as DateComment

        when (view?.id) {
            R.id.avatar, com.rentedex.app.R.id.name -> {
                Navigator.startUserProfileFromInfo(activity, comment.user)
            }
        }
    }

}
