/*
 * Receives one page of comments for a moment and appends it to the comment list's adapter. On
 * failure it moves the moment's page counter back, so the same page can be asked for again.
 */
package app.moment.player

import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class CommentListObserver(
    val moment: Moment,
    val recyclerView: RecyclerView
) : ApiResponseObserver<List<MomentComment>>() {

    override fun onComplete() {}

    override fun onResponse(dataList: List<MomentComment>?) {
        // A null or empty page leaves the list and adapter untouched.
        if (dataList == null || dataList.isEmpty()) {
            return
        }
        val adapter = recyclerView.adapter as TCVodPlayerActivity.DetailCommentAdapter
        adapter.addAll(dataList)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onError(codeException: ResponseException) {
        // This undoes the increment PlaybackTask makes before a request, clamped at 1: a pageCount
        // of 1 drops to 0 and is reset to 1.
        moment.pageCount -= 1
        moment.pageCount = if (moment.pageCount > 0) moment.pageCount else 1
        moment.pageCount = if (moment.pageCount == 0) 1 else moment.pageCount
    }
}
