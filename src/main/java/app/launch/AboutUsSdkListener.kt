/*
 * Opens a fixed SDK information web page through the navigator when the about page item is
 * clicked.
 */
package app.launch

import android.view.View
import com.rentedex.app.pages.AboutUsActivity

class AboutUsSdkListener(private val activity: AboutUsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        Navigator.startWebPage(activity, "https://www.vendor.example/static/SDK.html")
    }
}
