/*
 * Looks up the five child views of a comment row once, when the holder is built, so each bind
 * reuses these references.
 */
package app.moments.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val avatar: ImageView = itemView.findViewById(R.id.avatar)
    val nameView: TextView = itemView.findViewById(R.id.name)
    val commentView: TextView = itemView.findViewById(R.id.comment)
    val timeView: TextView = itemView.findViewById(R.id.time)
    val replyView: TextView = itemView.findViewById(R.id.reply)
}
