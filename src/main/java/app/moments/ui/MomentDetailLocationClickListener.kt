/*
 * Builds an Intent for LocationMapAddressActivity from the moment held by the owner adapter and
 * starts it. The Intent carries one location under LOCATION, a "type" flag naming which kind it
 * is, the city, and a title flag.
 */
package app.moments.ui

import android.content.Intent
import android.view.View
import com.rentedex.app.pages.location.LocationMapAddressActivity
import com.rentedex.app.pages.moments.MomentDetailActivity

class MomentDetailLocationClickListener(private val owner: MomentDetailActivity.DetailCommentAdapter) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val ac =
            owner.activity
        val intent = Intent(
            ac,
            LocationMapAddressActivity::class.java
        )
        // First choice: a moment with an actLocation sends it with type 1.
        if (owner.moment != null && owner.moment!!.actLocation != null) {
            intent.putExtra("type", 1)
            if (intent.putExtra("LOCATION", owner.moment?.actLocation) == null) {
                intent.putExtra("type", 0)
                if (owner.moment != null && owner.moment!!.location != null) {
                    if (intent.putExtra("LOCATION", owner.moment?.location) == null) {
                        intent.putExtra("type", 1)
                        intent.putExtra("LOCATION", owner.moment?.user?.location)
                    }
                } else {
                    intent.putExtra("type", 1)
                    intent.putExtra("LOCATION", owner.moment?.user?.location)
                }
            }
        } else {
            // Without an actLocation, the moment's own location is sent with type 0; if that is
            // missing too, the author's user location is sent with type 1.
            intent.putExtra("type", 0)
            if (owner.moment != null && owner.moment!!.location != null) {
                if (intent.putExtra("LOCATION", owner.moment?.location) == null) {
                    intent.putExtra("type", 1)
                    intent.putExtra("LOCATION", owner.moment?.user?.location)
                }
            } else {
                intent.putExtra("type", 1)
                intent.putExtra("LOCATION", owner.moment?.user?.location)
            }
        }
        // CITY carries the moment's city, and TITTLE is true when city equals name, which includes
        // the case where both are null.
        intent.putExtra("CITY", owner.moment?.city)
        intent.putExtra("TITTLE", owner.moment?.city == owner.moment?.name)
        owner.activity.startActivity(intent)
    }
}
