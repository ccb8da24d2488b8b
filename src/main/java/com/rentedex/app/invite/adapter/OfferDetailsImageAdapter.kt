package com.rentedex.app.invite.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rentedex.app.R
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 邀约详情的图片九宫格:每张图片是 size x size 的方块
 */
class OfferDetailsImageAdapter(context: Context?, layoutId: Int, list: List<String>?, private val size: Int) :
    CommonAdapter<String>(context, layoutId, list) {

    private val options = RequestOptions().centerCrop().error(R.drawable.ic_image_error)

    override fun convert(holder: ViewHolder, url: String, position: Int) {
        val image = holder.getView<ImageView>(R.id.image)
        val params = image.layoutParams
        params.width = size
        params.height = size
        image.layoutParams = params
        Glide.with(mContext).load(url).apply(options).into(image)
    }
}
