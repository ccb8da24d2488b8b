/*
 * Close handler for the topic picker; any click just finishes the activity.
 */
package app.topic.ui

import android.view.View
import com.rentedex.app.pages.topic.SelectMomentTopicActivity

class SelectMomentTopicCloseListener(val activity: SelectMomentTopicActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
