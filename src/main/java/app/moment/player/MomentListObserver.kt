/*
 * Receives the next page of moments for the vertical video pager. It keeps only entries that have
 * a video URL, appends them to the activity's moment list and refreshes the overlay adapter. On
 * error it moves the page counter back, never below 1, and shows the server message.
 */
package app.moment.player

import android.text.TextUtils
import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import app.util.ToastUtil2

class MomentListObserver(val owner: VideoPageChangeListener) : ApiResponseObserver<List<Moment>>() {

    override fun onComplete() {}

    override fun onError(codeException: ResponseException) {
        // For example, if page 3 fails the counter drops back to 2; page 1 would fall to 0 and is
        // reset to 1.
        TCVodPlayerActivity.setCurrentPage(owner.activity, TCVodPlayerActivity.currentPage(owner.activity) - 1)
        if (TCVodPlayerActivity.currentPage(owner.activity) < 1) {
            TCVodPlayerActivity.setCurrentPage(owner.activity, 1)
        }
        ToastUtil2.show(codeException.msg)
    }

    override fun onResponse(momentList: List<Moment>?) {
        // 处理momentList
        val momentArrayList: ArrayList<Moment?> = ArrayList()
        // TextUtils.isEmpty treats null and "" alike, so moments with either are dropped.
        for (moment in momentList!!) {
            if (!TextUtils.isEmpty(moment.videoUrl)) {
                momentArrayList.add(moment)
                TCVodPlayerActivity.momentList(owner.activity)!!.add(moment)
            }
        }

        TCVodPlayerActivity.overlay(owner.activity)?.setLoading(false)
        TCVodPlayerActivity.overlay(owner.activity)!!.notifyDataSetChanged()
    }
}
