/*
 * Handles taps in the picker's result list, whose layout depends on topicAdapter.createTopic: with
 * the flag set, row 0 is a header for the typed topic, so every adapter row is shifted down by
 * one.
 */
package app.topic.ui

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.pages.topic.SelectMomentTopicActivity

class SelectMomentTopicItemClickListener(val activity: SelectMomentTopicActivity, itemView: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(itemView) {
    override fun onItemClick(v: View?, position: Int) {
        if (RecyclerView.NO_POSITION == position) return
        if (activity.topicAdapter.createTopic) {
            val topic : TopicInfo?
            // 有头部时第 0 项对应输入框中的话题
            if (position == 0) {
                // The header has no adapter item, so the typed text is sent to searchTopic
                // instead.
                activity.presenter.searchTopic(activity.findViewById<EditText>(R.id.edtTopSearch).text.toString())
            } else {
                // Example: with the header shown, tapping row 3 reads adapter item 2.
                topic = activity.topicAdapter.getItem(position - 1)
                activity.showTopic(topic)
            }
        } else {
            val topic = activity.topicAdapter.getItem(position)
            activity.showTopic(topic)
        }

    }

}
