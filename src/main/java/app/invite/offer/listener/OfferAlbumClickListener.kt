/*
 * Opens MyAlbumActivity through Navigator when the album entry is clicked. The stored activity
 * only serves as the starting context.
 */
package app.invite.offer.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.activity.offerdetails.OfferGameDetailsActivity
import com.rentedex.app.pages.user.album.MyAlbumActivity

//点击相册
class OfferAlbumClickListener(activity: OfferGameDetailsActivity) : View.OnClickListener {
    val activity: OfferGameDetailsActivity = activity

    override fun onClick(v: View?) {
        Navigator.startActivity(activity, MyAlbumActivity::class.java)
    }
}
