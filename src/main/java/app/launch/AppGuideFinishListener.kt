/*
 * Ends the guide on click: marks first launch as done, lets the navigator open login if needed,
 * then finishes the guide activity.
 */
package app.launch

import android.view.View
import com.rentedex.app.pages.AppGuideActivity
import app.prefs.AppPrefs

class AppGuideFinishListener(private val imageAdapter: AppGuideActivity.ImageAdapter):View.OnClickListener {

    override fun onClick(v: View?) {
        AppPrefs.setFirstLaunch(false)
        Navigator.startLoginIfNeeded(imageAdapter.activity)
        imageAdapter.activity.finish()
    }
}
