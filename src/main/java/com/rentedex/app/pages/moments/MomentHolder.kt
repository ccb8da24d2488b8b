/*
 * Finds the views of one moment card once, when the holder is built; MomentAdapter attaches click
 * listeners to them in newViewHolder and sets their content, images and visibility on each bind.
 */
package com.rentedex.app.pages.moments

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.R

class MomentHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val container: ViewGroup = itemView.findViewById(R.id.container)
    val image: ImageView = itemView.findViewById(R.id.image)
    val title: TextView = itemView.findViewById(R.id.title)
    val content: TextView = itemView.findViewById(R.id.content)
    val avatar: ImageView = itemView.findViewById(R.id.avatar)
    val tag: ImageView = itemView.findViewById(R.id.tag)
    val nickname: TextView = itemView.findViewById(R.id.nickname)
    val like: ImageView = itemView.findViewById(R.id.like)
    val likeCount: TextView = itemView.findViewById(R.id.likeCount)
}
