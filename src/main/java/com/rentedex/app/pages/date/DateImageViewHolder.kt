/*
 * Holds the ImageView of one item_date_image cell, looked up once when the holder is created.
 */
package com.rentedex.app.pages.date

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

class DateImageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image)
}
