/*
 * Shows the post-moment VIP dialog on the fragment manager held by the originating
 * MomentRecordCheckTask.
 */
package app.chat.unlock

import com.rentedex.app.R
import com.rentedex.app.dialog.VipPermDialog

internal class MomentPostDialogTask(private val parent: MomentRecordCheckTask) : Runnable {
    override fun run() {
        VipPermDialog.newInstance(
            R.string.vip_alert_post_moment_title,
            R.string.real_alert_post_moment_contentN
        ).show(parent.fragmentManager)
    }
}
