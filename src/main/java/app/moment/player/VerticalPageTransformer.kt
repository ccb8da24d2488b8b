/*
 * Page transformer on the vertical pager that logs each call and acts only on the centered page.
 * It records that page's cover image as the activity's cover, hides it, resumes that holder's
 * player and stores it as the activity's current player.
 */
package app.moment.player

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.rentedex.app.R
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.tencent.rtmp.TXLog

class VerticalPageTransformer(val activity: TCVodPlayerActivity) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        TXLog.d(
            "TCVodPlayerActivity",
            "mVerticalViewPager, transformPage pisition = $position mCurrentPosition${TCVodPlayerActivity.currentPosition(activity)}"
        )

        // Pages that are partly or fully off screen return here, so the work below runs only for
        // the settled page.
        if (position != 0f) return

        val rootView = page as ViewGroup
        val coverView = rootView.findViewById<View>(R.id.player_iv_cover) as ImageView
        TCVodPlayerActivity.setCoverView(activity, coverView)

        val holder = TCVodPlayerActivity.overlay(activity)!!.holderAt(TCVodPlayerActivity.currentPosition(activity))
        holder?.let {
            TCVodPlayerActivity.coverView(activity)?.visibility = View.GONE
            it.player.resume()
            TCVodPlayerActivity.setPlayer(activity, it.player)
        }
    }
}
