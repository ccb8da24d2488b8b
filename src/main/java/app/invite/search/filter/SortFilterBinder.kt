/*
 * Copies the single filter change carried by inviteSearchEvent into the current filter
 * thisInviteSearchEvent, and updates the matching sort or gender title. The incoming quantity
 * picks the kind of change: 0 is sorting, kept in minimum, and 1 is gender, kept in maximum. Any
 * other value copies fields chosen by total. Only the fields of the chosen kind are written, so
 * earlier choices of other kinds stay in the current filter.
 */
package app.invite.search.filter

import android.widget.TextView
import app.invite.bean.InviteDetailBean

/**
 * 把新的筛选结果同步到当前筛选条件和对应的标题上
 */
object SortFilterBinder {

    /**
     * Changes thisInviteSearchEvent in place and sets TextView text directly, so it has to be
     * called on the Android main thread.
     */
    fun bindFilter(intelligent_sorting:TextView,gender_order:TextView,thisInviteSearchEvent: InviteDetailBean,inviteSearchEvent:InviteDetailBean){
        // The kind is read from the incoming event, never from the current filter.
        when (inviteSearchEvent.quantity) {
            // 排序
            0 -> {
                // A non-null minimum is always stored, but the title changes only for 1 ("newest
                // posted") and 2 ("highest reward"). A value such as 3 is stored while the title
                // keeps its previous text.
                inviteSearchEvent.minimum?.let {
                    thisInviteSearchEvent.minimum = it
                    if (it == 1) {
                        intelligent_sorting.text = "最新发布"
                    } else if (it == 2) {
                        intelligent_sorting.text = "赏金最高"
                    }
                }?:run {
                    intelligent_sorting.text = "智能排序"
                    thisInviteSearchEvent.minimum = null
                }
            }
            // 性别
            1 -> {
                // The gender choice arrives in maximum and is stored in maximum. Null resets to
                // the unrestricted title.
                inviteSearchEvent.maximum?.let {
                    // 0 sets the female title and 1 the male title. Any other value is still
                    // stored below but leaves the title unchanged.
                    if (it == 0) {
                        gender_order.text = "女"
                    } else if (it == 1) {
                        gender_order.text = "男"
                    }
                    thisInviteSearchEvent.maximum = it
                }?:run {
                    gender_order.text = "不限"
                    thisInviteSearchEvent.maximum = null
                }
            }
            // 其他筛选:按类别复制对应的字段
            else -> {
                // Every listed total copies active. Total 4 also copies remark, and totals 1 and 7
                // also copy label and limit. An unlisted total, such as 8, copies nothing. Each
                // copy is a plain assignment, so a null source field clears the current one.
                when (inviteSearchEvent.total) {
                    0 -> {
                        thisInviteSearchEvent.active = inviteSearchEvent.active
                    }
                    2 -> {
                        thisInviteSearchEvent.active = inviteSearchEvent.active
                    }
                    3 -> {
                        thisInviteSearchEvent.active = inviteSearchEvent.active
                    }
                    4 -> {
                        thisInviteSearchEvent.active = inviteSearchEvent.active
                        thisInviteSearchEvent.remark = inviteSearchEvent.remark
                    }
                    5 -> {
                        thisInviteSearchEvent.active = inviteSearchEvent.active
                    }
                    6 -> {
                        thisInviteSearchEvent.active = inviteSearchEvent.active
                    }
                    // Example: total 7 with label and limit set copies active, label and limit
                    // together. With label null, the current label becomes null.
                    1, 7 -> {
                        thisInviteSearchEvent.active = inviteSearchEvent.active
                        thisInviteSearchEvent.label = inviteSearchEvent.label
                        thisInviteSearchEvent.limit = inviteSearchEvent.limit
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
