package app.invite.offer.adapter

import android.content.Context
import com.rentedex.app.invite.bean.OfferGameBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * Open for subclasses; both arguments pass to MultiItemTypeAdapter unchanged.
 */
open class OfferGameBaseAdapter(
        context: Context?,
        list: List<OfferGameBean>?
) :
        MultiItemTypeAdapter<OfferGameBean>(context, list)
