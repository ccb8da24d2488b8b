/*
 * Forwards each click that SafeClickListener passes on to PostMomentActivity.post(); the listener
 * does nothing else with the input.
 */
package app.moments.ui

import android.view.View
import app.widget.SafeClickListener
import com.rentedex.app.pages.moments.PostMomentActivity

/**
 * 发表动态插入话题按钮点击事件
 *
 */
class PostMomentActionClickListener(private val activity: PostMomentActivity) : SafeClickListener() {
    override fun onSafeClick(v: View?) {
        // 插入话题符号#
        activity.post()
    }
}
