package app.invite.offer.adapter

import android.content.Context
import com.rentedex.app.invite.bean.OfferGameBean
import f.I.a.a.e_2

/**
 * Open for subclasses; both arguments pass to e_2 unchanged.
 */
open class OfferGameBaseAdapter(
        context: Context?,
        list: List<OfferGameBean>?
) :
        e_2<OfferGameBean>(context, list)
