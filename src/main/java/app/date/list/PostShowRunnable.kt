/*
 * A singleton task that posts a PostShowEvent built with 0L on the default EventBus.
 */
package app.date.list

import com.rentedex.app.bean.event.PostShowEvent
import org.greenrobot.eventbus.EventBus

object PostShowRunnable : Runnable {
    override fun run() {
        EventBus.getDefault().post(PostShowEvent(0L))
    }
}
