/*
 * Acts on the choice made in the dynamic report dialog by opening the report-user page for the
 * activity's loaded author.
 */
package app.invite.offer.listener

import app.invite.dialog.SelectContentDialog
import app.launch.Navigator

class DynamicReportOptionCallback(private val listener: DynamicReportClickListener) : SelectContentDialog.CallBack{
    override fun onItemSelected(text: String, position: Int) {
        // Only the report text does anything. "取消" and any other text fall through silently.
        when (text) {
            "举报" -> {
                // Nothing happens until infor has been loaded on the activity.
                if (listener.activity.infor != null) {
                    Navigator.startReportUser(listener.activity, listener.activity.infor?.userId.toString())
                }
            }
        }
    }
}
