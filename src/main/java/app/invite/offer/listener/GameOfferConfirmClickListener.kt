/*
 * Starts the order confirmation screen for one game offer item when its confirm button is clicked.
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.invite.bean.GameDetailBean

//确认订单
class GameOfferConfirmClickListener(delegate:OfferGameDetailsActivity.ContentItemViewDelegate,gameBean:GameDetailBean.ListBean): View.OnClickListener {
    val delegate:OfferGameDetailsActivity.ContentItemViewDelegate = delegate
    val gameBean:GameDetailBean.ListBean = gameBean



    override fun onClick(v: View?) {
        val intent = Intent(delegate.activity, ConfirmOrderActivity::class.java)
        // Only the item's id goes into the extra, under the key "CONFIRMBEAN". The receiving
        // screen gets no other item data from this intent.
        intent.putExtra("CONFIRMBEAN", gameBean.id)
        delegate.activity.startActivity(intent)
    }

}
