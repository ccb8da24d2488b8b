/*
 * When the animation ends, posts a new UpdateTaskSignEvent on the default EventBus. Start and
 * repeat callbacks do nothing.
 */
package app.user.profile

import android.view.animation.Animation
import com.rentedex.app.bean.UpdateTaskSignEvent

class TaskSignAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        org.greenrobot.eventbus.EventBus.getDefault().post(UpdateTaskSignEvent())
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
