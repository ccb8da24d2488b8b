/*
 * Opens the player on a list made from the topic home adapter's video moments, in adapter order,
 * starting at the tapped one. The item click listener runs it for taps outside the image. The
 * presenter's page is sent with the list and the start index.
 */
package app.topic.ui

import android.content.Intent
import android.text.TextUtils
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.topic.TopicHomePresenter

class TopicHomeVideoPlayRunnableCopy(val owner: TopicHomeItemClickListener, val moment: Moment) : Runnable {
    override fun run() {
        val videos = ArrayList<Moment>()
        var position = 0
        owner.activity.momentAdapter.dataSet.forEachIndexed { index: Int, item: Moment ->
            if (!TextUtils.isEmpty(item.videoUrl)) {
                // 记录点击项是视频播放列表中的第几个
                if (item.videoUrl == moment.videoUrl) {
                    // The index counts only kept video moments, so plain moments before it do not
                    // shift it; if no URL matches, position stays 0.
                    position = videos.size
                }
                videos.add(item)
            }
        }
        val playerIntent = Intent(owner.activity, com.rentedex.app.video.custom.player.TCVodPlayerActivity::class.java)
        playerIntent.putExtra("txlive_info_list", videos)
        playerIntent.putExtra("txlive_info_position", position)
        // Throws unless presenter is a TopicHomePresenter.
        val currPage = (owner.activity.presenter as TopicHomePresenter).page
        playerIntent.putExtra("CURRET_POSITION_PAGE", currPage)
        owner.activity.startActivity(playerIntent)
    }

}
