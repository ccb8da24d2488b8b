/*
 * Builds a playlist from the moments now in the topic home adapter and opens the player at the
 * tapped video. Only moments with a non-empty videoUrl are kept, in adapter order. The tapped
 * moment's index in that filtered list becomes the start position, and the presenter's page goes
 * along too.
 */
package app.topic.ui

import android.content.Intent
import android.text.TextUtils
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.topic.TopicHomePresenter

class TopicHomeVideoPlayRunnable(val owner: TopicHomeItemClickListener, val moment: Moment) : Runnable {
    override fun run() {
        val videos = ArrayList<Moment>()
        var position = 0
        owner.activity.momentAdapter.dataSet.forEachIndexed { index: Int, item: Moment ->
            if (!TextUtils.isEmpty(item.videoUrl)) {
                // 记录点击项是视频播放列表中的第几个
                if (item.videoUrl == moment.videoUrl) {
                    // Matched by URL, so the last moment sharing that video wins, and position
                    // stays 0 if none match. Example: videos at adapter rows 1 and 4, tapping row
                    // 4 gives position 1.
                    position = videos.size
                }
                videos.add(item)
            }
        }
        val playerIntent = Intent(owner.activity, com.rentedex.app.video.custom.player.TCVodPlayerActivity::class.java)
        playerIntent.putExtra("txlive_info_list", videos)
        playerIntent.putExtra("txlive_info_position", position)
        // The cast fails unless presenter is a TopicHomePresenter.
        val currPage = (owner.activity.presenter as TopicHomePresenter).page
        playerIntent.putExtra("CURRET_POSITION_PAGE", currPage)
        owner.activity.startActivity(playerIntent)
    }

}
