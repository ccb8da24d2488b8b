/*
 * Waits for the launch video ad's first rendered frame, then binds the click area to the ad link
 * when adUrl is set and starts the countdown.
 */
package app.launch

import android.media.MediaPlayer
import android.view.View
import com.rentedex.app.R

class AdVideoInfoListener(val adHolder: LaunchVideoPreparedListener) : MediaPlayer.OnInfoListener {
    override fun onInfo(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        // The first video frame has been rendered
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (adHolder.bean.adUrl != null) {
                adHolder.activity.findViewById<View>(R.id.click_View).setOnClickListener(AdVideoClickListener(this))
            }
            adHolder.activity.startTime()
        }
        // Returns true for every info event, marking each one as handled.
        return true
    }
}
