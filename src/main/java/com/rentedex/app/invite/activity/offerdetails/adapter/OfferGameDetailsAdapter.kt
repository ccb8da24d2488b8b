package com.rentedex.app.invite.activity.offerdetails.adapter

import android.content.Context
import com.rentedex.app.invite.bean.OfferGameBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 大神主页列表:头部(个人信息)和约战行由各自的 ItemViewDelegate 绘制
 */
class OfferGameDetailsAdapter(context: Context?, datas: List<OfferGameBean>?) :
    MultiItemTypeAdapter<OfferGameBean>(context, datas)
