/*
 * Observer that passes each non-null message count to SystemMsgActivity.showMsgCount and skips
 * null values.
 */
package app.msg.ui

import androidx.lifecycle.Observer
import com.rentedex.app.bean.msg.MsgCountInfo
import com.rentedex.app.pages.msg.SystemMsgActivity

class SystemMsgCountObserver(private val activity: SystemMsgActivity) : Observer<MsgCountInfo?> {

    override fun onChanged(t: MsgCountInfo?) {
        t?.let {
            activity.showMsgCount(it)
        }
    }
}
