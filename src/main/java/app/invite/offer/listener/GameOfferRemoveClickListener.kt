package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.invite.bean.GameDetailBean

class GameOfferRemoveClickListener(holder:OfferGameDetailsActivity.ContentItemViewDelegate,position:Int,gameBean:GameDetailBean.ListBean):View.OnClickListener {
    val holder:OfferGameDetailsActivity.ContentItemViewDelegate = holder
    val position:Int = position
    val gameBean:GameDetailBean.ListBean = gameBean

    override fun onClick(v: View?) {
        // Records the clicked row first, then reloads the game list with this item's id.
        holder.activity.seletedPosition = position
        holder.activity.presenter.loadGameList(gameBean.id)
    }


}
