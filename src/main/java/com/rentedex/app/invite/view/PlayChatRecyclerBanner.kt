/*
 * Shows play/chat appointment items in a RecyclerBanner, with each PlayChatBean bound into the
 * item_offergame_type3 row layout. getAdapter creates one ComAdapter over datas on its first call
 * and reuses it afterwards. convert branches on appointType. Rows with type 2 get an order button
 * wired to PlayChatOrderClickListener and show game type, level and a per-time price. Other rows
 * show their status text, a plain title and a price. On every row, the avatar opens a
 * PlayChatContactClickListener.
 */
package com.rentedex.app.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rentedex.app.R
import app.invite.banner.PlayChatContactClickListener
import app.invite.banner.PlayChatOrderClickListener
import com.rentedex.app.invite.bean.PlayChatBean
import app.common.util.ImageLoader
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter

/**
 * Banner that pages through play/chat appointment items.
 */
class PlayChatRecyclerBanner : RecyclerBanner<GameRecyclerBanner.ComAdapter, PlayChatBean> {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Stays null until getAdapter first runs. After that it holds the single adapter that every
     * later call returns.
     */
    var comAdapter: ComAdapter? = null

    override fun getAdapter(): RecyclerView.Adapter<*> {

        if (comAdapter != null) {
            return comAdapter!!
        }
        comAdapter = ComAdapter(context, R.layout.item_offergame_type3, datas)
        return comAdapter!!
    }

    private val opts: RequestOptions = RequestOptions().error(R.drawable.ic_image_error)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .dontAnimate()
        .dontTransform()

    inner class ComAdapter(context: Context?, layoutId: Int, datas: List<PlayChatBean>?) :
        CommonAdapter<PlayChatBean>(context, layoutId, datas) {
        val banner: PlayChatRecyclerBanner get() = this@PlayChatRecyclerBanner
        // The item is force-unwrapped, so a null entry throws before anything in the row is bound.
        override fun convert(holder: ViewHolder, item: PlayChatBean?, position: Int) {
            // appointType 2 is a game order; anything else shows its status
            if (item!!.appointType == 2) {
                holder.setText(R.id.offline_price, "下单")
                holder.setOnClickListener(R.id.offline_price,
                    PlayChatOrderClickListener(this, item))
            } else {
                holder.setText(R.id.offline_price, item.status)
                // Rows are reused, so this clears an order listener that a type-2 item may have
                // left on the same view.
                holder.getView<View>(R.id.offline_price).setOnClickListener(null)
            }

            val avartar = holder.getView<View>(R.id.avatar) as ImageView
            // Loads the avatar from headUrl and also passes gender to ImageLoader.
            ImageLoader.loadMediumThumbnail(mContext, avartar, item.headUrl, item.gender)


            // This listener is set on every row regardless of appointType, so a reused row never
            // keeps an old one.
            avartar.setOnClickListener(PlayChatContactClickListener(this, item))


            if (item.appointType == 2) {
                holder.setText(R.id.tittle_call, "${item.type}|${item.gameLevel}")
                holder.setText(R.id.price, item.price.toString())
                holder.setText(R.id.price_type, "星光币/${item.timeType}")
            } else {
                holder.setText(R.id.tittle_call, item.title)
                // Non-game rows put the currency suffix into price itself. For example, a price of
                // 30 shows as 30 followed by the suffix. Setting price_type to empty also clears
                // per-time text left by a recycled type-2 row.
                holder.setText(R.id.price, "${item.price.toString()}星光币")
                holder.setText(R.id.price_type, "")
            }

            holder.setText(R.id.user_name, item.nickName)
        }
    }
}
