/*
 * Binds moment entries into cards. The first image's width and height set the image view's aspect
 * ratio, and the image is loaded from a URL resized to a width computed once from the screen.
 * Click listeners are attached once per holder in newViewHolder, while text, like state and tag
 * visibility are refreshed on every bind. imageWidth is filled on the first bind and shared by all
 * rows.
 */
package com.rentedex.app.pages.moments

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.util.AliOssImageUtils
import com.rentedex.app.util.GlideUtil
import app.common.util.ImageListParser
import com.rentedex.app.util.ScreenUtil

class MomentAdapter : RecyclerAdapter<Moment>() {

    override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        // Listeners are attached at creation, not at bind, so each holder keeps the value
        // onItemClickListener had when the holder was built.
        return MomentHolder(itemView).apply {
            image.setOnClickListener(onItemClickListener)
            avatar.setOnClickListener(onItemClickListener)
            nickname.setOnClickListener(onItemClickListener)
            like.setOnClickListener(onItemClickListener)
            likeCount.setOnClickListener(onItemClickListener)

            itemView.setOnClickListener(onItemClickListener)
        }
    }

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_home_recommend

    /**
     * Zero means not yet computed; it is filled on the first bind because the calculation needs a
     * Context.
     */
    private var imageWidth: Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MomentHolder

        val item = getItem(position)

        if (imageWidth == 0) {
            imageWidth = calculateImageWidth(holder.itemView.context)
        }

        holder.title.text = item.title
        holder.content.text = item.content

        val imageLists = ImageListParser.getImageInfoList(item.imgUrl)
        // Only the first image is used; imgRat is null when the parsed list is null or empty.
        val imgRat = imageLists?.getOrNull(0)

        // layout ratio
        val layoutParams = holder.image.layoutParams as ConstraintLayout.LayoutParams
        // The ratio is written only when it changes, which avoids a new layout pass on every bind;
        // width 3 and height 4 give "3:4".
        if (!TextUtils.equals(layoutParams.dimensionRatio, "${imgRat?.w}:${imgRat?.h}")) {
            layoutParams.dimensionRatio = "${imgRat?.w}:${imgRat?.h}"
            holder.image.layoutParams = layoutParams
        }


        // Loading uses opts: no disk cache, no animation or transformation, and the error drawable
        // if the load fails.
        Glide.with(holder.itemView)
            .load(AliOssImageUtils.resizeWidth(imgRat?.img, imageWidth))
            .apply(opts)
            .into(holder.image)

        holder.nickname.text = item.user?.nickName ?: ""
        GlideUtil.loadAvatarSmall(holder.itemView.context, holder.avatar, item.user?.headUrl)

        holder.likeCount.text = item.likeCount.toString()
        if (item.isLike) {
            holder.likeCount.setTextColor(0xFF333333.toInt())
            holder.like.setImageResource(R.mipmap.ic_home_moment_liked)
        } else {
            holder.likeCount.setTextColor(0xFF848484.toInt())
            holder.like.setImageResource(R.mipmap.ic_home_moment_like)
        }

        when {
            // && binds tighter than ||, so the tag shows for gender 1 users with isVip 1 or gender
            // 0 users with isReal above zero; gender 0 with isVip 1 and isReal 0 hides it.
            item.user.gender == 1 && item.user.isVip == 1 || item.user.gender == 0 && item.user.isReal > 0 -> {
                holder.tag.visibility = View.VISIBLE
            }
            else -> {
                holder.tag.visibility = View.GONE
            }
        }
    }

    /**
     * Although it is declared after onBindViewHolder, it is initialised when the adapter is
     * constructed, before any bind can run.
     */
    private val opts = RequestOptions()
        .error(R.drawable.ic_image_error)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .dontAnimate()
        .dontTransform()

    private fun calculateImageWidth(context: Context): Int {
        // Screen width minus two 20 dp margins and one 12 dp gap, halved; with 1080 px, 60 px and
        // 36 px this gives (1080 - 120 - 36) / 2 = 462, and integer division drops any remainder.
        return (ScreenUtil.getScreenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.dp_20) * 2 - context.resources.getDimensionPixelSize(R.dimen.dp_12)) / 2
    }

}
