/*
 * Holds references to an album grid cell's photo view and its mask view, looked up once per cell.
 */
package com.rentedex.app.pages.album

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.R

open class AlbumImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image = itemView.findViewById<ImageView>(R.id.image)
    val mask = itemView.findViewById<ImageView>(R.id.mask)

}
