/*
 * Opens the video player for a tapped moment. It builds, from the feed adapter's data, a list of
 * only the moments that have a video, and finds the tapped one's index in that list. It then
 * starts TCVodPlayerActivity with the list, that index and the presenter's current page.
 */
package app.date.list

import android.content.Intent
import android.text.TextUtils
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.main.HomeRecommendPresenter
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import java.util.ArrayList

class OpenVideoPlayerAltRunnable(
    private val holder: MomentItemClickListener,
    private val moment: Moment
) : Runnable {

    /** Same as OpenVideoPlayerRunnable: the player gets the video moments and the feed's page. */
    override fun run() {
        val moments = ArrayList<Moment>()
        // Stays 0 if no URL matches; if several moments share the URL, the last match wins.
        var position = 0
        // Counts only video moments. For feed [text, videoA, text, videoB] with videoB tapped, the
        // list is [videoA, videoB] and position is 1.
        var index = 0
        for (item: Moment in holder.fragment.adapter.dataSet) {
            if (!TextUtils.isEmpty(item.videoUrl)) {
                if (item.videoUrl == moment.videoUrl) {
                    position = index
                }
                index++
                moments.add(item)
            }
        }

        val intent = Intent(holder.fragment.activity, TCVodPlayerActivity::class.java)
        intent.putExtra("txlive_info_list", moments)
        intent.putExtra("txlive_info_position", position)

        // The page comes from HomeRecommendPresenter's pageMemo, so the fragment's presenter must
        // be of that type.
        val presenter = holder.fragment.presenter as HomeRecommendPresenter
        intent.putExtra("CURRET_POSITION_PAGE", presenter.pageMemo.page)
        // With no activity attached, nothing is started.
        holder.fragment.activity?.startActivity(intent)
    }
}
