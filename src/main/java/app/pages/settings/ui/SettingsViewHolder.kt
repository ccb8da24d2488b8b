/*
 * Holds the views of one settings row: title, content, arrow and two dividers. They are looked up
 * once when the holder is created, so each later bind can set them without searching the row
 * again.
 */
package app.pages.settings.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.rong.sight.R

/**
 * 设置项视图模型
 */
internal class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.name)
    val contentView: TextView = itemView.findViewById(com.rentedex.app.R.id.content)
    val arrowView: ImageView = itemView.findViewById(com.rentedex.app.R.id.arrow)
    val view_diver_hight = itemView.findViewById<View>(com.rentedex.app.R.id.view_diver_hight)
    val view_diver_low = itemView.findViewById<View>(com.rentedex.app.R.id.view_diver_low)
}
