/*
 * Opens GamePubActivity from the game details header, with no extras on the intent.
 */
package app.invite.offer.listener

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.invite.activity.publish.GamePubActivity

//点击发布
class GamePublishClickListener(delegate: OfferGameDetailsActivity.HeadItemViewDelegate) : View.OnClickListener {
    val delegate: OfferGameDetailsActivity.HeadItemViewDelegate = delegate

    override fun onClick(v: View?) {
        val intent= Intent(delegate.activity, GamePubActivity::class.java)
        // The header delegate's activity serves as the context and stays beneath the new screen in
        // the task.
        delegate.activity.startActivity(intent)
    }
}
