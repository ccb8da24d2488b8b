/*
 * Opens the offer's game record image in the full-screen gallery from the record host's outer
 * activity.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.bean.GameDetailListBean
import com.rentedex.app.pages.gallery.ImageGalleryActivity

class GameImageClickListener(private val activity: OfferGameListDetailsActivity.GameRecordHost, private val bean: GameDetailListBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val list = ArrayList<String>();
        // A null gameRecordImg makes the click do nothing. Otherwise the gallery starts at index 0
        // of a one-item list.
        if (bean.gameRecordImg != null) {
            list.add(bean.gameRecordImg)
            ImageGalleryActivity.launchAt(activity.outer, 0, list)
        }
    }
}
