/*
 * Receives a page of moments that VideoPageChangeListener requested while the user swiped through
 * the video player. Moments with a non-empty video URL are appended to the activity's moment list,
 * and then the adapter's refreshing flag is cleared and the adapter is redrawn. On error it steps
 * the shared page number back by one, but not below 1, so the same page is asked for again, and it
 * shows the message in a toast.
 */
package app.moment.player

import android.text.TextUtils
import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.hjq.toast.ToastUtils

class VideoMomentListObserver(val owner: VideoPageChangeListener) : ApiResponseObserver<List<Moment?>>() {
    override fun onComplete() {

    }
    override fun onError(e: ResponseException) {
        // The listener raised the page number before sending the request, so this undoes it: 3
        // goes back to 2, while 1 drops to 0 and the clamp below sets it to 1.
        TCVodPlayerActivity.setPagePosition(owner.activity, TCVodPlayerActivity.getPagePosition(owner.activity) - 1)
        if (TCVodPlayerActivity.getPagePosition(owner.activity) < 1) {
            TCVodPlayerActivity.setPagePosition(owner.activity, 1)
        }
        ToastUtils.show(e.msg)
    }

    public override fun onResponse(t: List<Moment?>?) {
        val tempList: MutableList<Moment?>? = ArrayList<Moment?>()
        if (t != null) {
            for (it in t) {
                // isEmpty is true for null, so null moments and moments without a URL are skipped,
                // and the it!! below only sees non-null moments.
                if (!TextUtils.isEmpty(it?.videoUrl)) {
                    tempList?.add(it);
                    TCVodPlayerActivity.getMomentList(owner.activity)!!.add(it!!)
                }
            }
        } else {
            // A null body throws here, before the adapter is touched.
            throw NullPointerException()
        }
        val videoOverlay = TCVodPlayerActivity.getMomentAdapter(owner.activity)
        if (videoOverlay != null) {
            videoOverlay.refreshing = false
        }

        TCVodPlayerActivity.getMomentAdapter(owner.activity)?.notifyDataSetChanged()
    }
}
