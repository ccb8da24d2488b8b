/*
 * When run, opens the video player for one moment, passing it as a one-item list at position 0
 * together with the current page number read from the user-moments presenter.
 */
package app.moments.ui

import android.content.Intent
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.moments.UserMomentsActivity
import com.rentedex.app.pages.moments.UserMomentsPresenter
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class OpenVideoPlayerTask constructor(
        private val owner: UserMomentsItemClickListener,
        private val moment: Moment)
    : Runnable {

    override fun run() {
        // 直接播放
        val mDatas = ArrayList<Moment>()
        val intent = Intent(owner.activity, TCVodPlayerActivity::class.java)
        mDatas.add(moment)
        intent.putExtra("txlive_info_list", mDatas)
        intent.putExtra("txlive_info_position", 0)
        intent.putExtra("TCLIVE_INFO_TYPE", -1)
        // The presenter registered for the owner's activity must be a UserMomentsPresenter, or
        // this cast throws.
        val presenter = UserMomentsActivity.getPresenter(owner.activity) as UserMomentsPresenter
        intent.putExtra("CURRET_POSITION_PAGE",
                presenter.getCurrentPage())
        owner.activity.startActivity(intent)
    }
}
