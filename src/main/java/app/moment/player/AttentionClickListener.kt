/*
 * On click, sends a follow request for the moment's author, with a fixed second argument of 1. The
 * subscription is tied to the overlay activity's lifecycle, and the result goes to
 * AttentionObserver, which reads this listener's public fields.
 */
package app.moment.player

import android.view.View
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.rentedex.app.bean.Moment
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

internal class AttentionClickListener(
    val overlay: TCVodPlayerActivity.VideoOverlay,

    val moment: Moment,

    val imageAttention: View
) : View.OnClickListener {

    override fun onClick(view: View?) {
        RetrofitClient.create(UserApi::class.java).followUser(moment.userId, 1)
            .autoDisposeSubscribe(AndroidLifecycleScopeProvider.from(overlay.activity), AttentionObserver(this))
    }
}
