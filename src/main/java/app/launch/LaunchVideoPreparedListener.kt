/*
 * Once the ad video is prepared, sets an info listener built from this listener, which carries the
 * activity and ad, on the activity's video view.
 */
package app.launch

import android.media.MediaPlayer
import android.widget.VideoView

import com.rentedex.app.bean.GdBean
import com.rentedex.app.pages.LaunchActivity

class LaunchVideoPreparedListener(val activity : LaunchActivity, val bean : GdBean) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        activity.videoView?.setOnInfoListener(AdVideoInfoListener(this))
    }
}
