/*
 * Finds the five views of one comment row once, when the holder is built, so CommentAdapter's
 * binding reads fields and does not search the view tree on every bind.
 */
package com.rentedex.app.pages.moments

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.R

class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatar: ImageView = itemView.findViewById(R.id.avatar)
    val name: TextView = itemView.findViewById(R.id.name)
    val comment: TextView = itemView.findViewById(R.id.comment)
    val time: TextView = itemView.findViewById(R.id.time)
    val reply: TextView = itemView.findViewById(R.id.reply)
}
