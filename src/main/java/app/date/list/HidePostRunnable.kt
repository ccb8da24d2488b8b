/*
 * Singleton runnable posting a fresh PostHideEvent to the default EventBus whenever it runs.
 */
package app.date.list

import com.rentedex.app.bean.event.PostHideEvent
import org.greenrobot.eventbus.EventBus

object HidePostRunnable : Runnable {

    override fun run() {
        EventBus.getDefault().post(PostHideEvent())
    }
}
