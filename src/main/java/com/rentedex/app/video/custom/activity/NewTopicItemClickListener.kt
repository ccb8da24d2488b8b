/*
 * Handles taps on the new-topic list by flipping the tapped topic's selection through the
 * activity, and ignores taps with no item position.
 */
package com.rentedex.app.video.custom.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter

/**
 * A tap on a new topic flips its selection.
 */
class NewTopicItemClickListener(
    private val activity: PostMomentVideoActivity,
    view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(v: View?, position: Int) {
        // -1 means the tap matches no adapter item.
        if (-1 == position) return
        val topic = activity.newTopicAdapter.getItem(position)
        activity.setNewTopicSelected(topic, !topic.isSelected)
    }
}
