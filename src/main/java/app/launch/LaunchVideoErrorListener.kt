/*
 * Shows the launch activity's load-error state when the ad video fails; returning false lets
 * MediaPlayer go on to its completion listener.
 */
package app.launch

import android.media.MediaPlayer

import com.rentedex.app.bean.GdBean
import com.rentedex.app.pages.LaunchActivity

class LaunchVideoErrorListener(val activity : LaunchActivity, val bean : GdBean) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        activity.showLoadError()
        return false
    }
}
