/*
 * Opens the video player for a single moment. The moment is wrapped in a one-item list, playback
 * starts at index 0, and the presenter's currentPosition is added under CURRET_POSITION_PAGE.
 */
package app.user.album

import android.content.Context
import android.content.Intent
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.moments.UserMomentsPresenter
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class OpenVideoRunnable(private val itemListener: MomentItemClickListener, private val moment: Moment) :Runnable{
    override fun run() {
        // 跳转到播放页面
        val list: ArrayList<Moment> = arrayListOf()
        val intent = Intent(itemListener.fragment.activity as Context, TCVodPlayerActivity::class.java)
        list.add(moment)
        intent.putExtra("txlive_info_list", list) //数据传递
        intent.putExtra("txlive_info_position", 0) //设置初始位置
        intent.putExtra("TCLIVE_INFO_TYPE", -1);
        // The cast requires the presenter to be a UserMomentsPresenter, which createPresenter
        // supplies.
        intent.putExtra("CURRET_POSITION_PAGE",(itemListener.fragment.momentsPresenter as UserMomentsPresenter).currentPosition())
        itemListener.fragment.startActivity(intent)
    }
}
