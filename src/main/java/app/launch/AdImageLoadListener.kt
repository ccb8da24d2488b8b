/*
 * Handles the Glide load of an animated GIF launch ad. On failure the activity shows its load
 * error. On success the click area is bound to the ad link when adUrl is set, and the countdown is
 * started.
 */
package app.launch


import com.rentedex.app.pages.LaunchActivity
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.rentedex.app.R
import com.rentedex.app.bean.GdBean
import pl.droidsonroids.gif.GifDrawable

class AdImageLoadListener(val activity: LaunchActivity, val bean: GdBean) : RequestListener<GifDrawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
        activity.showLoadError()
        return false
    }

    /**
     * Returning false lets Glide place the GifDrawable on the target as usual; this listener only
     * adds the click binding and the timer start.
     */
    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        if (bean.adUrl != null) {
            activity.findViewById<View>(R.id.click_View).setOnClickListener(AdImageClickListener(this))
        }
        // Starting here ties the countdown to the moment the GIF is ready, not to when the request
        // was made.
        activity.startTime()
        return false
    }
}
