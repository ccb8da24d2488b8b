/*
 * When go_start is tapped with GPS off, opens the system location source settings from the city
 * map fragment. It does nothing while the fragment has no activity.
 */
package app.date.list

import android.content.Intent
import android.provider.Settings
import android.view.View

class LocationSettingsClickListener(private val observer: LocationObserver) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = observer.fragment.activity
        activity?.let {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            observer.fragment.startActivity(intent)
        }
    }
}
