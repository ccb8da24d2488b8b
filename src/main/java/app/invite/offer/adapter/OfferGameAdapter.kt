package app.invite.offer.adapter

import android.content.Context
import com.rentedex.app.invite.bean.OfferGameBean
import f.I.a.a.e_2

/**
 * Adds nothing to its base; both nullable arguments pass straight through.
 */
class OfferGameAdapter(context: Context?, list: List<OfferGameBean>?) :
    e_2<OfferGameBean>(context, list)
