/*
 * Routes taps on a moment row by the id of the clicked view: the avatar views open the author's
 * profile, the like views ask the fragment's presenter to change the like state, and any other
 * view opens the moment's detail page.
 */
package app.search.moments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.Moment
import com.rentedex.app.R

/** 处理动态列表item的点击事件 */
class MomentsItemClickListener(
    private val fragment: SearchTopicMomentsResultFragment,
    rv: RecyclerView?,
) : BaseRecyclerAdapter.ClickableHolder(rv) {
    override fun onItemClick(itemView: View?, position: Int) {
        // Position -1 means the holder no longer maps to an adapter row, so there is no item to
        // act on.
        if (-1 == position) {
            return
        }
        val item: Moment = fragment.adapter.getItem(position)
        val id: Int? = itemView?.id;
        if (id == R.id.avatar || id == com.rentedex.app.R.id.avatarOrDescribe) {
            Navigator.openUserProfile(fragment.requireContext(), item.user.id, item.user.gender)
            return
        }
        if (id == com.rentedex.app.R.id.like || id == com.rentedex.app.R.id.likeCount) {
            // Sends the inverse of the current flag, so a liked moment (isLike true) requests an
            // unlike.
            fragment.presenter.toggleLike(item.id, !item.isLike)
            return
        }
        if (id == com.rentedex.app.R.id.image) {
            Navigator.startMomentDetailWithMoment(fragment.requireContext(), item)
            return
        }
        Navigator.startMomentDetailWithMoment(fragment.requireContext(), item)
    }
}
