/*
 * Detects the soft keyboard on each layout pass by the height gap between the window's root view
 * and the activity root.
 */
package app.chat.message

import android.view.View
import android.view.ViewTreeObserver
import com.rentedex.app.im.ConversationActivity

/**
 * <pre>
 *     desc   : 底部键盘布局变化监听类，键盘弹起时更新状态。
 * </pre>
 */
class KeyboardLayoutListener(val activity: ConversationActivity,val activityRoot: View) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        //判断键盘是否弹出
        val rootInvisibleHeight = activityRoot.rootView.height - activityRoot.height
        // For example, 2000 minus 1200 gives 800, which is above 100, so isClickToggle is set;
        // nothing in this class sets it back to false.
        if (rootInvisibleHeight > 100) {
            //底部有布局被顶上去 rootInvisibleHeight是键盘的高度
            activity.isClickToggle = true
        }
    }

}
