/*
 * Finishes the post-moment activity on any click, with no confirmation step in this listener.
 */
package app.moments.ui

import android.view.View
import com.rentedex.app.pages.moments.PostMomentActivity

/**
 * 发表动态界面关闭事件处理
 */
class PostMomentCloseListener(private val activity: PostMomentActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
