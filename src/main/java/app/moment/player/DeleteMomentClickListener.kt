/*
 * Handles a dialog button: it dismisses the dialog, shows the loading indicator, and asks the
 * server to delete the moment the comment adapter currently holds. The id is null if the adapter
 * holds no moment. The result goes to DeleteMomentObserver, tied to the activity lifecycle.
 */
package app.moment.player

import android.content.DialogInterface
import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.autoDisposeSubscribe
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

internal class DeleteMomentClickListener(
    val activity: TCVodPlayerActivity
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
        activity.showLoading()
        val momentService = RetrofitClient.create(MomentService::class.java)
        momentService.deleteMoment(activity.commentAdapter.moment?.id)
            .autoDisposeSubscribe(AndroidLifecycleScopeProvider.from(activity.lifecycle), DeleteMomentObserver(this))
    }
}
