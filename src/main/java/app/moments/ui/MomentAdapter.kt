/*
 * Binds moment cards in a two-column feed. Each bind fills in the author, the title and the
 * optional topic-highlighted text. It then sizes the media box from the width and height of the
 * first image or first GIF entry, and loads the picture with Glide. The card width used for image
 * requests is worked out from the screen on the first bind and kept in imageWidth. Video moments
 * show a play button, with an animated GIF preview when a GIF list exists and a still picture
 * otherwise.
 */
package app.moments.ui

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DisplayUtils
import app.common.util.ImageListParser
import app.common.util.ImageLoader
import app.common.util.ImageUrlUtils
import app.moments.render.MomentRender
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rentedex.app.R
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.Moment
import pl.droidsonroids.gif.GifDrawable

/**
 * highlight is read on every bind to choose between topic-highlighted, link-clickable content and
 * plain text, so changing it affects only rows bound afterwards.
 */
class MomentAdapter(var highlight: Boolean = true) : RecyclerAdapter<Moment>() {

    companion object {
        /**
         * Width-to-height thresholds: ratios below MIN_RATIO get the fixed tall frame, ratios
         * above MAX_RATIO get a square frame, and anything between keeps the image's own
         * proportions.
         */
        const val MAX_RATIO = 1.0123839f
        const val MIN_RATIO = 0.7785714f
        const val MID_RATIO = 0.7431818f
        const val LOW_RATIO = 0.71086955f
    }

    /**
     * Both option sets are built once in init: opts is used for still images and caches all
     * variants on disk, while optsGif is used for GifDrawable loads and sets no disk strategy of
     * its own.
     */
    private var opts: RequestOptions
    private var optsGif: RequestOptions

    /**
     * Column width in pixels for image requests; 0 means it has not been computed yet, since
     * computing it needs a Context that is only at hand during binding.
     */
    private var imageWidth = 0

    init {
        opts = RequestOptions()
            .error(R.drawable.ic_image_error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .dontAnimate()
            .dontTransform()
        // 禁用掉 Glide 根据图片尺寸，压缩裁剪的策略。

        optsGif = RequestOptions()
            .error(R.drawable.ic_image_error)
            .dontAnimate()
            .dontTransform()
        // 禁用掉 Glide 根据图片尺寸，压缩裁剪的策略。
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MomentViewHolder
        val moment = getItem(position)
        if (imageWidth == 0) {
            imageWidth = calculateImageWidth(holder.itemView.context)
        }

        ImageLoader.loadUserAvatar(viewHolder.avatarView, moment.user)
        viewHolder.title.text = moment.title

        // Clearing the text as well as hiding the view keeps a recycled holder from showing the
        // previous moment's text.
        if (moment.content.isNullOrEmpty()) {
            viewHolder.content.text = ""
            viewHolder.content.visibility = View.GONE
        } else {
            // LinkMovementMethod lets the clickable spans built by highlightTopics receive taps.
            if (highlight) {
                viewHolder.content.movementMethod = LinkMovementMethod.getInstance()
            }

            viewHolder.content.text =
                if (highlight) MomentRender.highlightTopics(moment) else moment.content
            viewHolder.content.visibility = View.VISIBLE
        }

        // This is the first attached image, or null when the list is null or empty; for video
        // moments it may be replaced by the first GIF entry below.
        var imageInfo: ImageInfo? = moment.imageListEx?.getOrNull(0)
        val lp = viewHolder.image.layoutParams as ConstraintLayout.LayoutParams
        var ratioText: String?
        var ratio = 1f
        // Very tall images are shown as 327:420, very wide ones as a square
        if (TextUtils.isEmpty(moment.videoUrl)) {
            // A 300x600 image gives 0.5, which is below MIN_RATIO, so the frame becomes "327:420".
            // An 800x400 image gives 2.0, above MAX_RATIO, so "1:1". A 400x450 image gives about
            // 0.89 and keeps "400:450".
            ratio = if (imageInfo != null) {
                imageInfo.w.toFloat() / imageInfo.h
            } else 1f
            ratioText = when {
                ratio < MIN_RATIO -> "327:420"
                ratio > MAX_RATIO -> "1:1"
                else -> "${imageInfo?.w}:${imageInfo?.h}"
            }
        } else {
            // The GIF list is parsed from videoGifUrl once and stored on the moment, so later
            // binds of the same item reuse it.
            if (moment.gifList == null) {
                moment.gifList = ImageListParser.parse(moment.videoGifUrl)
            }
            // When a GIF entry exists, its dimensions set the frame instead of the first image's.
            if (moment.gifList.size > 0) {
                imageInfo = moment.gifList[0]
            }

            ratio = if (imageInfo != null) {
                imageInfo.w.toFloat() / imageInfo.h
            } else 1f

            ratioText = when {
                ratio < MIN_RATIO -> "327:420"
                ratio > MAX_RATIO -> "1:1"
                else -> "${imageInfo?.w}:${imageInfo?.h}"
            }
        }

        // The placeholder and the image get the same ratio, so both take up an identical box
        // before and after the picture loads.
        val placeholderLayoutParams =
                viewHolder.placeholderLayout.layoutParams as (ConstraintLayout.LayoutParams)
        placeholderLayoutParams.dimensionRatio = ratioText
        viewHolder.placeholderLayout.layoutParams = placeholderLayoutParams

        lp.dimensionRatio = ratioText
        viewHolder.image.layoutParams = lp
        if (TextUtils.isEmpty(moment.videoUrl)) {
            viewHolder.image.scaleType = ImageView.ScaleType.CENTER_CROP
            viewHolder.playButton.visibility = View.GONE
            // Still images are requested at the computed column width through
            // ImageUrlUtils.resizeWidth, and opts supplies the error drawable if the load fails.
            Glide.with(holder.itemView)
                .load(ImageUrlUtils.resizeWidth(imageInfo?.img, imageWidth))
                .apply(opts)
                .into(viewHolder.image)
        } else {
            viewHolder.playButton.visibility = View.VISIBLE
            val videoGifUrl = moment.videoGifUrl
            // Without a GIF preview, the video card falls back to a still picture from imageInfo,
            // which here is the first image of imageListEx.
            if (videoGifUrl.isNullOrEmpty() || moment.gifList.isNullOrEmpty()) {
                viewHolder.image.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(holder.itemView)
                    .load(imageInfo?.img)
                    .apply(opts)
                    .into(viewHolder.image)
            } else {
                viewHolder.image.scaleType = ImageView.ScaleType.CENTER_CROP
                if (moment.gifList == null) {
                    moment.gifList = ImageListParser.parse(moment.videoGifUrl)
                }

                // The first GIF entry is decoded as an animated GifDrawable, and isSkip decides
                // whether Glide's memory cache is bypassed.
                Glide.with(holder.itemView)
                    .`as`(GifDrawable::class.java)
                    .apply(optsGif)
                    .load(moment.gifList[0].img)
                    .skipMemoryCache(isSkip)
                    .into(viewHolder.image)
            }
        }

        viewHolder.nickname.text = moment.user?.nickName ?: ""
        ImageLoader.loadSmallThumbnail(
            holder.itemView.context,
            viewHolder.userAvatar,
            moment.user?.headUrl,
            moment.user?.gender
        )
        viewHolder.likeCount.text = moment.likeCount.toString()

        // Both branches set both the colour and the icon, so a recycled holder never keeps the
        // previous like state.
        if (moment.isLike) {
            viewHolder.likeCount.setTextColor(0xFF333333.toInt())
            viewHolder.like.setImageResource(R.mipmap.ic_home_moment_liked)
        } else {
            viewHolder.likeCount.setTextColor(0xFF848484.toInt())
            viewHolder.like.setImageResource(R.mipmap.ic_home_moment_like)
        }


        // Because && binds tighter than ||, the tag shows for gender 1 users with isVip 1 or for
        // gender 0 users with isReal above 0.
        if (moment.user.gender == 1 && moment.user.isVip == 1 || moment.user.gender == 0 && moment.user.isReal > 0) {
            viewHolder.tag.visibility = View.VISIBLE
        } else {
            viewHolder.tag.visibility = View.GONE
        }
    }

    /**
     * This is read on every GIF bind, so a change applies to items bound afterwards.
     */
    var isSkip = false

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_home_recommend
    }

    /**
     * Listeners are attached once, when a holder is created, and not on each bind; every clickable
     * view hands its clicks to the same onItemClickListener.
     */
    override fun newViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder {
        return MomentViewHolder(itemView).also {
            it.image.setOnClickListener(onItemClickListener)
            it.userAvatar.setOnClickListener(onItemClickListener)
            it.nickname.setOnClickListener(onItemClickListener)
            it.like.setOnClickListener(onItemClickListener)
            it.likeCount.setOnClickListener(onItemClickListener)
            it.itemView.setOnClickListener(onItemClickListener)
            it.playButton.setOnClickListener(onItemClickListener)
        }
    }

    /**
     * Half of the screen width left after two outer paddings and one gap between the columns. For
     * example, a 1080px screen with dp_20 at 60px and dp_12 at 36px gives (1080 - 120 - 36) / 2 =
     * 462.
     */
    private fun calculateImageWidth(context: Context): Int {
        val screenWidth = DisplayUtils.getScreenWidth(context)
        val padding = context.resources.getDimensionPixelSize(R.dimen.dp_20) * 2
        val spaceWidth = context.resources.getDimensionPixelSize(R.dimen.dp_12)
        val spanCount = 2
        return (screenWidth - padding - spaceWidth) / spanCount
    }
}
