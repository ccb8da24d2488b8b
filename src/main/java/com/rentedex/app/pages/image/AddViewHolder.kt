/*
 * Holds the add tile of the post image grid, whose single image view receives the adapter's click
 * listener.
 */
package com.rentedex.app.pages.image

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.R

class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val add: ImageView = itemView.findViewById(R.id.add)
}
