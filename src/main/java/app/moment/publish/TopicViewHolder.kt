package app.moment.publish

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity

//话题列表item点击事件
class TopicViewHolder(private val activity: PostMomentVideoActivity, itemView: RecyclerView) :
    BaseRecyclerAdapter.ClickableHolder(itemView) {

    override fun onItemClick(v: View?, position: Int) {
        // A click on an item being removed must not index the adapter.
        if (position == RecyclerView.NO_POSITION) return

        val info = activity.newTopicAdapter.getItem(position)
        // Each click flips the topic's current selection.
        activity.setNewTopicSelected(info, !info.isSelected)
    }

}
