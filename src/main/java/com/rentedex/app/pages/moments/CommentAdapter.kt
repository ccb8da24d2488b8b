/*
 * Binds comment entries into rows built from the comment item layout, each wrapped in a
 * CommentHolder from newViewHolder. Every bind fills avatar, name, text and time from the item,
 * shows a reply count only when it is positive, and routes name, avatar and whole-row taps to the
 * shared item click listener.
 */
package com.rentedex.app.pages.moments

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.Comment
import com.rentedex.app.util.GlideUtil

class CommentAdapter<T: Comment> : RecyclerAdapter<T>() {

    override fun newViewHolder(itemView: View, viewType: Int): CommentHolder {
        return CommentHolder(
            itemView
        )
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_moment_comment
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because newViewHolder always returns a CommentHolder; any other holder
        // type would throw ClassCastException.
        holder as CommentHolder

        val item = getItem(position)
        GlideUtil.loadAvatar(holder.avatar.context, holder.avatar, item.user.headUrl)
        holder.name.text = item.user.nickName
        holder.comment.text = item.content
        holder.time.text = item.createTime

        // For a count of 3 the label is 3 followed by the reply suffix; zero or a negative count
        // clears the text and uses GONE, so the row takes no space.
        if (item.count > 0) {
            holder.reply.text = "${item.count}回复"
            holder.reply.visibility = View.VISIBLE
        } else {
            holder.reply.text = ""
            holder.reply.visibility = View.GONE
        }

        // Set again on every bind, so a recycled holder always carries the adapter's current
        // listener.
        holder.name.setOnClickListener(onItemClickListener)
        holder.avatar.setOnClickListener(onItemClickListener)
        holder.itemView.setOnClickListener(onItemClickListener)
    }
}
