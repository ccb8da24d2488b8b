package com.rentedex.app.invite.activity.offerdetails

import com.rentedex.app.R
import com.rentedex.app.invite.bean.OfferGameBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Draws the rows of the offer detail list that are neither the header (type 0) nor a comment
 * (type 1) as a plain empty row, so such a row never leaves the adapter without a delegate.
 */
class OfferListExtraDelegate : ItemViewDelegate<OfferGameBean> {

    override fun getItemViewLayoutId(): Int = R.layout.item_offer_list_extra

    override fun isForViewType(item: OfferGameBean?, position: Int): Boolean = item == null || (item.type != 0 && item.type != 1)

    override fun convert(holder: ViewHolder?, item: OfferGameBean?, position: Int) {
    }
}
