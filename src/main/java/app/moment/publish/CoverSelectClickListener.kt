/*
 * Opens the cover selection screen for a result; the hosting activity receives it under request
 * code 19, which its result handling must match.
 */
package app.moment.publish

import android.content.Intent
import android.view.View
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity
import com.rentedex.app.video.videoeditor.SeleteCoverActivity

class CoverSelectClickListener(private val activity: PostMomentVideoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, SeleteCoverActivity::class.java)
        activity.startActivityForResult(intent, 19)
    }
}
