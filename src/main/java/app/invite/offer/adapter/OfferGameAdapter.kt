/*
 * Declares a list adapter for OfferGameBean items that adds nothing to MultiItemTypeAdapter.
 */
package app.invite.offer.adapter

import android.content.Context
import com.rentedex.app.invite.bean.OfferGameBean
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class OfferGameAdapter(context: Context?, list: List<OfferGameBean>?) :
    MultiItemTypeAdapter<OfferGameBean>(context, list)
