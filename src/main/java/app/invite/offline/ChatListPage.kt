/*
 * Sets category 2 in the arguments at construction, before the fragment reads them.
 */
package app.invite.offline

import android.os.Bundle

/**
 * 聊天类(虚拟恋人,类别 2)的邀约列表页,用在旧版聊天标签栏的每个标签下
 */
class ChatListPage : OfflineEatFragment() {

    init {
        arguments = Bundle().apply {
            putInt(CATEGORY_KEY, 2)
        }
    }
}
