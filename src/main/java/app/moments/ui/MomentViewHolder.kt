/*
 * Holds the child views of one moment list item so the adapter can bind them without repeated
 * lookups. Every field is found by id once, in the constructor.
 */
package app.moments.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

class MomentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup is assigned to a non-null Kotlin type. If the inflated layout lacks any of these
     * ids, findViewById returns null and the holder throws NullPointerException at construction,
     * so every id below must exist in the item layout.
     */
    val container: ViewGroup = itemView.findViewById<ViewGroup>(R.id.container)
    val image: ImageView = itemView.findViewById<ImageView>(R.id.image)
    val placeholderImage: ImageView = itemView.findViewById(R.id.zhan_weiImg)
    val avatarView: ImageView = itemView.findViewById<ImageView>(R.id.ivAvatar)
    val title: TextView = itemView.findViewById<TextView>(R.id.title)
    val content: TextView = itemView.findViewById<TextView>(R.id.content)
    val userAvatar: ImageView = itemView.findViewById<ImageView>(R.id.avatar)
    val tag: ImageView = itemView.findViewById<ImageView>(R.id.tag)
    val nickname: TextView = itemView.findViewById<TextView>(R.id.nickname)
    val like: ImageView = itemView.findViewById<ImageView>(R.id.like)
    val likeCount: TextView = itemView.findViewById<TextView>(R.id.likeCount)
    /**
     * The layout is found by id like the other views and typed as a FrameLayout, so the view under
     * view_zhanwei must be a FrameLayout or the cast fails.
     */
    val placeholderLayout: FrameLayout = itemView.findViewById<FrameLayout>(R.id.view_zhanwei)
    /**
     * Typed as a plain View, so any widget type in the layout can serve as the play button.
     */
    val playButton: View = itemView.findViewById<View>(R.id.play_button)
}
