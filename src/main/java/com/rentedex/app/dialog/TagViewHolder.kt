/*
 * Holds one tag cell and keeps a reference to its TextView with id tag for binding.
 */
package com.rentedex.app.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tag = itemView.findViewById<TextView>(R.id.tag)
}
