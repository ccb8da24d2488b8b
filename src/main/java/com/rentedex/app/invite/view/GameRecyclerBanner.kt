/*
 * Shows offered game items in a RecyclerBanner, with each item bound into the item_offergame_type3
 * row layout. The first call to getAdapter builds one ComAdapter over the banner's datas, and
 * later calls return that same instance. ComAdapter.convert fills each row. It casts the item to
 * GameDetailBean.ListBean, loads the avatar with Glide using the shared opts, and connects the
 * order button to a BannerOrderClickListener that receives the adapter and the item.
 */
package com.rentedex.app.invite.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.rentedex.app.R
import app.invite.banner.BannerOrderClickListener
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.bean.OfferGameBean
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.CommonAdapter

/**
 * Banner that pages through offered game items.
 */
class GameRecyclerBanner : RecyclerBanner<GameRecyclerBanner.ComAdapter, OfferGameBean> {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var comAdapter: ComAdapter? = null

    /**
     * Only the first call creates the adapter, so the adapter is built over whatever datas holds
     * at that moment. Later calls return the cached instance.
     */
    override fun getAdapter(): RecyclerView.Adapter<*> {

        if (comAdapter != null) {
            return comAdapter!!
        }
        comAdapter = ComAdapter(context, R.layout.item_offergame_type3, datas)
        return comAdapter!!
    }

    /**
     * Every row shares these Glide options: no disk cache, ARGB_8888 decoding, no animation or
     * transformation, and the error drawable when a load fails.
     */
    private val opts: RequestOptions = RequestOptions().error(R.drawable.ic_image_error)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .dontAnimate()
        .dontTransform()

    inner class ComAdapter(context: Context?, layoutId: Int, datas: List<OfferGameBean>?) :
        CommonAdapter<OfferGameBean>(context, layoutId, datas) {
        val banner: GameRecyclerBanner get() = this@GameRecyclerBanner
        override fun convert(holder: ViewHolder, item: OfferGameBean?, position: Int) {
            // Every item must be a GameDetailBean.ListBean. A null item or any other OfferGameBean
            // throws here, before any view in the row is set.
            item as GameDetailBean.ListBean
            holder.setText(R.id.offline_price, "下单")
            // The listener gets the adapter, which exposes the owning banner through banner,
            // together with the item bound to this row.
            holder.setOnClickListener(
                R.id.offline_price,
                BannerOrderClickListener(this, item)
            )
            val avartar = holder.getView<View>(R.id.avatar) as ImageView
            Glide.with(holder.itemView).load(item.gameUrl)
                .apply(opts)
                .into(avartar)
            holder.setText(R.id.user_name, item.nickName)
            // The title joins type and level with a bar. For example, a gameType of A and a
            // gameLevel of 3 show as A|3.
            holder.setText(R.id.tittle_call, "${item.gameType}|${item.gameLevel}")
            holder.setText(R.id.price, "${item.price.toString()}")
            holder.setText(R.id.price_type, "星光币/${item.timeType}")

            holder.setText(R.id.user_name, item.nickName)
        }
    }
}
