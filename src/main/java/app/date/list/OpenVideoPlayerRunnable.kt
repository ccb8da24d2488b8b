/*
 * Builds and launches the video player for a tapped moment. It scans the feed adapter's data,
 * keeps the moments with a non-empty videoUrl, and records where the tapped moment's URL falls
 * among them. The intent carries that list, the index and the home presenter's current page.
 */
package app.date.list

import android.content.Intent
import android.text.TextUtils
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.main.HomeRecommendPresenter
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import java.util.ArrayList

class OpenVideoPlayerRunnable(
    private val holder: MomentItemClickListener,
    private val moment: Moment
) : Runnable {

    override fun run() {
        // Collect only the video moments and find the clicked one among them
        val moments = ArrayList<Moment>()
        // 0 is the fallback when no kept moment has the tapped URL.
        var position = 0
        // Advances only for kept moments, so the index refers to the filtered list, not the feed.
        var index = 0
        for (item: Moment in holder.fragment.adapter.dataSet) {
            if (!TextUtils.isEmpty(item.videoUrl)) {
                // Matching is by URL. For feed [videoA, text, videoA], tapping either videoA
                // moment yields position 1, the last match.
                if (item.videoUrl == moment.videoUrl) {
                    position = index
                }
                index++
                moments.add(item)
            }
        }

        val intent =
            Intent(holder.fragment.activity, TCVodPlayerActivity::class.java)
        intent.putExtra("txlive_info_list", moments)
        intent.putExtra("txlive_info_position", position)

        // The cast requires the fragment's presenter to be a HomeRecommendPresenter.
        val presenter = holder.fragment.presenter as HomeRecommendPresenter
        intent.putExtra("CURRET_POSITION_PAGE", presenter.pageMemo.page)
        // A detached fragment has no activity, and the call is then skipped.
        holder.fragment.activity?.startActivity(intent)
    }
}
