/*
 * Opens the location map for a moment. It prefers actLocation (type 1), then location (type 0),
 * then the author's location (type 1). CITY and TITTLE are booleans: CITY is whether city is
 * empty, and TITTLE is whether city equals name.
 */
package app.moment.player

import android.content.Intent
import android.view.View
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.location.LocationMapAddressActivity
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

internal class LocationClickListener(
    private val overlay: TCVodPlayerActivity.VideoOverlay,
    private val moment: Moment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val intent = Intent(overlay.activity, LocationMapAddressActivity::class.java)
        if (moment.actLocation != null) {
            intent.putExtra("type", 1)
            intent.putExtra("LOCATION", moment.actLocation) ?: return
            intent.putExtra("CITY", moment.city == "")
            intent.putExtra("TITTLE", moment.city == moment.name)
        } else if (moment.location != null) {
            intent.putExtra("type", 0)
            intent.putExtra("LOCATION", moment.location) ?: return
            intent.putExtra("CITY", moment.city == "")
            intent.putExtra("TITTLE", moment.city == moment.name)
        } else {
            // In this fallback the author's location may be null and is still passed on.
            intent.putExtra("LOCATION", moment.user?.location)
            intent.putExtra("type", 1)
            intent.putExtra("CITY", moment.city == "")
            intent.putExtra("TITTLE", moment.city == moment.name)
        }

        overlay.activity.startActivity(intent)
    }
}
