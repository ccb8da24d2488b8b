/*
 * Holds one picked image tile in the post image grid, with an image view for the picture and a
 * delete button, both wired to the adapter's shared click listener.
 */
package com.rentedex.app.pages.image

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.R

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.image)
    val delete: ImageButton = itemView.findViewById(R.id.delete)
}
