/*
 * Caches the views of one date row and sets up its nested image grid. The init block attaches a
 * DateImageAdapter and turns each image tap into a click on the images list itself. Before that
 * click it stores the tapped index as a tag keyed by R.id.images, so the outer listener, which
 * DateAdapter attaches to images, can read which picture was chosen. The grid also gets dp_6
 * spacing and has nested scrolling turned off.
 */
package com.rentedex.app.pages.date

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.view.recycler.SpacesItemDecoration

class DateViewHolder(itemView: View, imageSize: Int, detail: Boolean): RecyclerView.ViewHolder(itemView) {
    val user: ConstraintLayout = itemView.findViewById(R.id.user)
    val nickname: TextView = itemView.findViewById(R.id.nickname)
    val avatar: ImageView = itemView.findViewById(R.id.avatar)
    val genderAge: FrameLayout = itemView.findViewById(R.id.genderAge)
    val gender: ImageView = itemView.findViewById(R.id.gender)
    val age: TextView = itemView.findViewById(R.id.age)
    val real: ImageView = itemView.findViewById(R.id.real)
    val svip: TextView = itemView.findViewById(R.id.svip)
    val dateInfo: ViewGroup = itemView.findViewById(R.id.dateInfo)
    /**
     * Bound to the userInfo view id; DateAdapter writes height and weight here.
     */
    val extraInfo: TextView = itemView.findViewById(R.id.userInfo)
    val job: TextView = itemView.findViewById(R.id.userJob)
    val detail: ImageView = itemView.findViewById(R.id.detail)
    val theme: TextView = itemView.findViewById(R.id.theme)
    val datetime: TextView = itemView.findViewById(R.id.datetime)
    val address: TextView = itemView.findViewById(R.id.address)
    val dateType: TextView = itemView.findViewById(R.id.dateType)
    val images: RecyclerView = itemView.findViewById(R.id.images)
    val like: ImageView = itemView.findViewById(R.id.like)
    val likeCount: TextView = itemView.findViewById(R.id.likeCount)
    val commentCount: TextView = itemView.findViewById(R.id.commentCount)
    val msg: Button = itemView.findViewById(R.id.msg)

    /**
     * Created once per holder and reused across binds, with DateAdapter replacing its contents
     * each time.
     */
    val imageAdapter = DateImageAdapter(imageSize, detail)

    init {
        images.adapter = imageAdapter
        imageAdapter.setOnItemClickListener(object: RecyclerAdapter.OnItemClickListener(images) {
            override fun onItemClick(v: View, position: Int) {
                // A click without a valid position is dropped.
                if (position == RecyclerView.NO_POSITION) return
                // Forward the clicked image index to the list's click handler via the tag
                images.setTag(R.id.images, position)
                images.performClick()
            }
        })
        val divider = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_6)
        // Adds spacing of dp_6 pixels between image cells.
        images.addItemDecoration(SpacesItemDecoration(3, divider, false))
        // Turning off nested scrolling keeps the inner grid from taking part in the parent list's
        // scroll handling.
        images.isNestedScrollingEnabled = false
    }
}
