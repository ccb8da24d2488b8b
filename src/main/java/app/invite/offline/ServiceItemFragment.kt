/*
 * Sets the inherited list page's category argument to 1 when the fragment is constructed.
 */
package app.invite.offline

import android.os.Bundle

/**
 * 生活服务(类别 1)的邀约列表页,用在旧版生活服务标签栏的每个标签下
 */
class ServiceItemFragment : OfflineEatFragment() {

    init {
        arguments = Bundle().apply {
            putInt(CATEGORY_KEY, 1)
        }
    }
}
