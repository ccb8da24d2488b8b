/*
 * When go_start is tapped with GPS on, asks the city map fragment to request the location
 * permission using its activity. It does nothing while the fragment is detached.
 */
package app.date.list

import android.view.View

class PermissionClickListener(private val observer: LocationObserver) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = observer.fragment.activity
        activity?.let {
          observer.fragment.requestLocationPermission(it)
        }
    }
}
