/*
 * Shows comments in a recycler list: each row inflates item_moment_comment, is wrapped in a
 * CommentHolder and is filled by the companion bind, which other code can also call with its own
 * holder and listener. The name, avatar and whole row share one click listener.
 */
package app.moments.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ImageLoader
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.Comment

class CommentAdapter<T : Comment>() : RecyclerAdapter<T>() {

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_moment_comment
    }

    override fun newViewHolder(itemView: View, viewType: Int): CommentHolder {
        return CommentHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because newViewHolder returns a CommentHolder for every view type.
        bind(holder as CommentHolder, getItem(position), onItemClickListener)
    }

    companion object {

        fun bind(holder: CommentHolder, item: Comment, listener: View.OnClickListener?) {
            ImageLoader.loadUserAvatarCropped(holder.avatar, item.user)
            holder.nameView.text = item.user.nickName
            holder.commentView.text = item.content
            holder.timeView.text = item.createTime

            // A count of 3 shows the label 3回复, while 0 or less clears the text and hides the view
            // so it takes no space.
            if (item.count > 0) {
                holder.replyView.text = "${item.count}回复"
                holder.replyView.visibility = View.VISIBLE
            } else {
                holder.replyView.text = ""
                holder.replyView.visibility = View.GONE
            }
            holder.nameView.setOnClickListener(listener)
            holder.avatar.setOnClickListener(listener)
            holder.itemView.setOnClickListener(listener)
        }
    }
}
