/*
 * Observes a Long count and turns it into a permission result for posting a moment with pictures.
 * A positive value (for example 1) shows a VIP dialog and reports false, while zero or a negative
 * value reports true. A null value throws NullPointerException before any callback is made.
 */
package app.chat.unlock

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.permission.checker.AbsUserPermissionChecker
import com.rentedex.app.R
import com.rentedex.app.dialog.VipPermDialog

class MomentPicLimitCallback(private val fragmentManager: FragmentManager,
                             private val unlockCallback: AbsUserPermissionChecker.CallBack): Observer<Long?> {
    override fun onChanged(value: Long?) {
        value?:throw NullPointerException()
        // 检查是否超出次数限制
        if (value > 0) {
            // 显示权限不足弹窗
            val dialog: VipPermDialog = VipPermDialog.newInstance(
                R.string.vip_alert_post_moment_title,
                R.string.real_alert_post_moment_contentN_pic
            )
            dialog.show(fragmentManager)
            unlockCallback.onResult(false)
        } else {
            //在次数内
            unlockCallback.onResult(true)
        }
    }
}
