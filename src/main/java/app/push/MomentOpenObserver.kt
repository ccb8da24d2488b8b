/*
 * Receives a fetched Moment and opens a screen for it. A moment with an empty or null videoUrl
 * opens the detail page by ID. One with a video opens the player with a one-item list at position
 * 0. FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an activity.
 */
package app.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailActivity
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import java.util.ArrayList

class MomentOpenObserver(private val context: Context, private val momentId: String?) : ApiResponseObserver<Moment>() {

    override fun onResponse(data: Moment?) {
        // A null result opens nothing.
        data?.let {
            if (TextUtils.isEmpty(it.videoUrl)) {
                val intent = Intent(context, MomentDetailActivity::class.java)
                // The ID comes from the constructor, not from the fetched Moment.
                intent.putExtra("momId", momentId)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                val infos = ArrayList<Moment>()
                infos.add(it)
                val intent = Intent(context, TCVodPlayerActivity::class.java)
                intent.putExtra("txlive_info_list", infos)
                intent.putExtra("txlive_info_position", 0)
                intent.putExtra("TCLIVE_INFO_TYPE", -1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("CURRET_POSITION_PAGE", 1)
                context.startActivity(intent)
            }
        }
    }

    override fun onComplete() {

    }

    /**
     * A failed fetch opens no screen and shows nothing; completion likewise does nothing.
     */
    override fun onError(e: ResponseException) {

    }
}
