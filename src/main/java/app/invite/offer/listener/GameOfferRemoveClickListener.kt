/*
 * Records which row was acted on and asks the presenter to call setGameTop for that row's game
 * item.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.invite.bean.GameDetailBean

class GameOfferRemoveClickListener(delegate:OfferGameDetailsActivity.ContentItemViewDelegate,position:Int,gameBean:GameDetailBean.ListBean):View.OnClickListener {
    val delegate:OfferGameDetailsActivity.ContentItemViewDelegate = delegate
    val position:Int = position
    val gameBean:GameDetailBean.ListBean = gameBean

    override fun onClick(v: View?) {
        // This is set before the request, so the activity already holds the row index when
        // setGameTop runs.
        delegate.activity.seletedPosition = position
        delegate.activity.presenter.setGameTop(gameBean.id)
    }


}
