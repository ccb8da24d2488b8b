/*
 * Holds the views of one date detail row and wires up its nested image grid. The constructor looks
 * up each child view once and creates a DateImageAdapter from imageSize and showAll. It attaches
 * that adapter to the images list and routes image clicks through DateImageClickListener, which
 * turns them into a click on the list itself.
 */
package app.date.comment

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.widget.decoration.GridSpacingItemDecoration
import com.rentedex.app.R

/**
 * imageSize is the pixel side of each image cell, and showAll lifts the adapter's three-image cap;
 * both stay fixed for this holder's lifetime.
 */
class DateDetailViewHolder(itemView: View, imageSize: Int, showAll: Boolean) : RecyclerView.ViewHolder(itemView) {

    val userLayout: ConstraintLayout = itemView.findViewById(R.id.user)

    val nicknameText: TextView = itemView.findViewById(R.id.nickname)

    val avatar: ImageView = itemView.findViewById(R.id.avatar)

    val genderAgeLayout: FrameLayout = itemView.findViewById(R.id.genderAge)
    val genderIcon: ImageView = itemView.findViewById(R.id.gender)
    val ageText: TextView = itemView.findViewById(R.id.age)

    val realIcon: ImageView = itemView.findViewById(R.id.real)

    val svipText: TextView = itemView.findViewById(R.id.svip)

    val dateInfoLayout: ViewGroup = itemView.findViewById(R.id.dateInfo)

    val userInfoText: TextView = itemView.findViewById(R.id.userInfo)

    val jobText: TextView = itemView.findViewById(R.id.userJob)

    val detailIcon: ImageView = itemView.findViewById(R.id.detail)

    val themeText: TextView = itemView.findViewById(R.id.theme)

    val datetimeText: TextView = itemView.findViewById(R.id.datetime)

    val addressText: TextView = itemView.findViewById(R.id.address)

    val dateTypeText: TextView = itemView.findViewById(R.id.dateType)

    val imageList: RecyclerView = itemView.findViewById(R.id.images)

    val likeIcon: ImageView = itemView.findViewById(R.id.like)

    val likeCountText: TextView = itemView.findViewById(R.id.likeCount)

    val commentCountText: TextView = itemView.findViewById(R.id.commentCount)

    val msgButton: Button = itemView.findViewById(R.id.msg)

    val imageAdapter = DateImageAdapter(imageSize, showAll)

    init {
        imageList.adapter = imageAdapter
        // A click on an image is relayed as a click on imageList with the position stored as a
        // tag, so one listener set on imageList can handle every image.
        imageAdapter.setOnItemClickListener(DateImageClickListener(this, imageList))
        val spacing = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_6)
        // Decorates the grid as three columns separated by the dp_6 dimension.
        imageList.addItemDecoration(GridSpacingItemDecoration(3, spacing, false))
        // Nested scrolling is off so the image grid does not take part in the scrolling of the
        // list that contains this row.
        imageList.isNestedScrollingEnabled = false
    }

}
