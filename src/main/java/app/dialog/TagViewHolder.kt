/*
 * Caches one item's tag TextView, looked up once per holder.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tagText = itemView.findViewById<TextView>(R.id.tag)
}
