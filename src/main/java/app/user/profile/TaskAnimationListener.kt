/*
 * Adapts an Android Animation's lifecycle to UserTaskActivity.AnimationCallback. Only the end
 * event is forwarded, to onAnimationFinished; start and repeat are ignored.
 */
package app.user.profile

import android.view.animation.Animation
import com.rentedex.app.pages.user.UserTaskActivity

class TaskAnimationListener internal constructor(private val listener: UserTaskActivity.AnimationCallback) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        listener.onAnimationFinished()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
