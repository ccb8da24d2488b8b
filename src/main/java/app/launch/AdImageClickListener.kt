/*
 * Opens the ad's adUrl in the activity's web view when the animated ad is tapped.
 */
package app.launch

import android.view.View

class AdImageClickListener(private val imageListener: AdImageLoadListener) : View.OnClickListener {
    override fun onClick(view: View) {
        imageListener.activity.goWebView(imageListener.bean.adUrl)
    }
}
