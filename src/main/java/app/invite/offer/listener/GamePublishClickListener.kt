package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.invite.activity.publish.GamePubActivity

//点击发布
class GamePublishClickListener(holder: OfferGameDetailsActivity.HeadItemViewDelegate) : View.OnClickListener {
    val holder: OfferGameDetailsActivity.HeadItemViewDelegate = holder

    override fun onClick(v: View?) {
        // Opens GamePubActivity without extras, so nothing from this details page is passed on.
        val intent= Intent(holder.activity, GamePubActivity::class.java)
        holder.activity.startActivity(intent)
    }
}
