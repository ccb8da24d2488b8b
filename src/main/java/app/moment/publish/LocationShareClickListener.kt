/*
 * Launches LocationMapAddressActivity with the moment's location data, using detailClickListener
 * cast to MomentDetailVideoActivity as the context; that cast throws for any other listener type.
 */
package app.moment.publish

import android.content.Intent
import android.view.View
import com.rentedex.app.pages.location.LocationMapAddressActivity
import com.rentedex.app.video.custom.activity.MomentDetailVideoActivity

class LocationShareClickListener(private val owner: MomentDetailVideoActivity.DetailCommentAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(owner.detailClickListener as MomentDetailVideoActivity, LocationMapAddressActivity::class.java)
        intent.putExtra("LOCATION", owner.moment?.user?.location)
        intent.putExtra("CITY", owner.moment?.city)
        // TITTLE is true when city equals name, which includes both being null or the moment
        // itself being null.
        intent.putExtra("TITTLE", (owner.moment?.city == owner.moment?.name))
        (owner.detailClickListener as MomentDetailVideoActivity).startActivity(intent)
    }
}
