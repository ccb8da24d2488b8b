/*
 * Opens the ad's adUrl in the activity's web view when the static ad is tapped.
 */
package app.launch

import android.view.View

class AdDrawableClickListener(private val listener: AdDrawableLoadListener) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.activity.goWebView(listener.bean.adUrl)
    }
}
