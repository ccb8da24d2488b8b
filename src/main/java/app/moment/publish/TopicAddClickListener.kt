/*
 * Click handler whose onSafeClick only calls the activity's post(); no topic handling happens in
 * this class.
 */
package app.moment.publish

import android.view.View
import app.widget.SafeClickListener
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity

class TopicAddClickListener(private val activity: PostMomentVideoActivity) : SafeClickListener() {
    override fun onSafeClick(v: View?) {
        activity.post()
    }
}
