/*
 * Turns each MsgCountInfo update into the home message badge state. The badge shows when any
 * comment, like, rate or reward count is positive, and hides for null or when no count is
 * positive.
 */
package app.date.list

import androidx.lifecycle.Observer
import com.rentedex.app.bean.msg.MsgCountInfo

class MsgCountObserver(private val fragment: HomeFragment) : Observer<MsgCountInfo?> {

    override fun onChanged(msgCountInfo: MsgCountInfo?) {
        if (msgCountInfo == null) {
            fragment.showMsgBadge(false)
            return
        }

        if (msgCountInfo.commentCount > 0 || msgCountInfo.likeCount > 0 || msgCountInfo.rateCount > 0 || msgCountInfo.rewardCount > 0) {
            fragment.showMsgBadge(true)
        } else {
            fragment.showMsgBadge(false)
        }
    }
}
