/*
 * Fills the gift label on a video page with the number of entries in the gift ranking list the
 * server returns.
 */
package app.moment.player

import android.view.View
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.bean.GiftRankingListBean
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class GiftRankingObserver(
    val activity: TCVodPlayerActivity,
    val rootView: View
) : ApiResponseObserver<ArrayList<GiftRankingListBean>>() {

    override fun onComplete() {}

    override fun onResponse(response: ArrayList<GiftRankingListBean>?) {
        // A null reply leaves the label as it was, and errors are ignored, which also leaves the
        // label unchanged.
        response?.let {
            val giftTextView = rootView.findViewById<TextView>(R.id.gift_txt)
            giftTextView.text = it.size.toString()
        }
    }

    override fun onError(responseException: ResponseException) {}
}
