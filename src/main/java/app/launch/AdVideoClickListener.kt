/*
 * Opens the ad's adUrl in the launch activity's web view when the video ad is tapped.
 */
package app.launch

import android.view.View

class AdVideoClickListener(private val videoListener: AdVideoInfoListener) : View.OnClickListener {
    override fun onClick(view: View) {
        videoListener.adHolder.activity.goWebView(videoListener.adHolder.bean.adUrl)
    }
}
