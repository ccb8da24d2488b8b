package com.rentedex.app.invite.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.rentedex.app.R
import com.rentedex.app.invite.bean.CommonReception
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 邀约列表:发布人头像和昵称、标题、开始时间、价格。category 为 -1 时列表混有各类邀约,每行带上类别名
 */
class EatAdapter(private val category: Int, context: Context?, layoutId: Int, list: List<CommonReception>?) :
    CommonAdapter<CommonReception>(context, layoutId, list) {

    override fun convert(holder: ViewHolder, data: CommonReception, position: Int) {
        Glide.with(mContext).load(data.headUrlOfPublish).into(holder.getView<ImageView>(R.id.avatar))
        holder.setText(R.id.nick_name, data.nickNameOfPublish)
        holder.setText(R.id.title, data.title)
        holder.setText(R.id.begin_time, data.beginTime)
        holder.setText(R.id.money, data.payNum.toString())
        holder.setVisible(R.id.category, category == -1)
        holder.setText(R.id.category, CATEGORY_NAMES[data.category] ?: "")
    }

    companion object {
        /**
         * 邀约类别 id 对应的名称
         */
        val CATEGORY_NAMES = mapOf(
            1 to "生活服务",
            2 to "虚拟恋人",
            3 to "综合",
            4 to "结伴旅行",
            5 to "上门喂养",
            6 to "线下约会",
            7 to "休闲娱乐"
        )
    }
}
