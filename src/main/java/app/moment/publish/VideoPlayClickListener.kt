/*
 * On click, starts the adapter's TXVodPlayer on the moment's videoUrl, which is null when the
 * adapter has no moment.
 */
package app.moment.publish

import android.view.View
import com.rentedex.app.video.custom.activity.MomentDetailVideoActivity
import com.tencent.rtmp.TXVodPlayer

class VideoPlayClickListener(private val owner: MomentDetailVideoActivity.DetailCommentAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {

        val player: TXVodPlayer = owner.tXVodPlayer
        player.startPlay(owner.moment?.videoUrl)
    }
}
