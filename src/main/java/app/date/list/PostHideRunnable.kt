/*
 * A singleton task that posts a new PostHideEvent on the default EventBus each time it runs.
 */
package app.date.list

import com.rentedex.app.bean.event.PostHideEvent
import org.greenrobot.eventbus.EventBus

object PostHideRunnable : Runnable {
    override fun run() {
        EventBus.getDefault().post(PostHideEvent())
    }
}
