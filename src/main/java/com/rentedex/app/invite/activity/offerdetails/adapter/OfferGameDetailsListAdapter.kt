package com.rentedex.app.invite.activity.offerdetails.adapter

import android.content.Context
import com.rentedex.app.invite.bean.OfferGameBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 约战详情列表:头部(约战信息)和评论行由各自的 ItemViewDelegate 绘制
 */
class OfferGameDetailsListAdapter(context: Context?, datas: List<OfferGameBean>?) :
    MultiItemTypeAdapter<OfferGameBean>(context, datas)
