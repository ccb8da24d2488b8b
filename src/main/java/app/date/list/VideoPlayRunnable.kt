/*
 * Collects the video moments from FollowFragment's adapter and opens TCVodPlayerActivity at the
 * clicked one, also passing the presenter's current page.
 */
package app.date.list

import com.rentedex.app.pages.main.FollowPresenter
import android.content.Intent
import android.text.TextUtils
import com.rentedex.app.bean.Moment
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class VideoPlayRunnable(private val clickHandler: MomentClickHandler,
						private val moment: Moment?): Runnable {

	override fun run() {
		val momentIDs = ArrayList<Moment?>()
		var index = 0
		clickHandler.fragment.adapter.dataSet.forEach { item ->
			if (!TextUtils.isEmpty(item.videoUrl)) {
				val url = item.videoUrl
				if (url.equals(moment!!.videoUrl)) {
					// The index is the list size before adding, so it counts only video moments.
					// Example: videos at adapter positions 1, 4 and 6 and a click on position 6
					// give index 2. If several share the URL, the last match wins, and if none
					// match, the index stays 0.
					index = momentIDs.size
				}
				momentIDs.add(item)
			}
		}
		val intent = Intent(clickHandler.fragment.activity, TCVodPlayerActivity::class.java)
		intent.putExtra("txlive_info_list", momentIDs)
		intent.putExtra("txlive_info_position", index)
		intent.putExtra("TCLIVE_INFO_TYPE", -1)
		intent.putExtra("CURRET_POSITION_PAGE", (clickHandler.fragment.presenter as FollowPresenter).pageLoader().page)
		clickHandler.fragment.activity?.startActivity(intent)
	}
}
