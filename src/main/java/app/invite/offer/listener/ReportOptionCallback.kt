/*
 * Acts on the offer report dialog. Choosing "举报" opens the report-user page for the activity's
 * userID.
 */
package app.invite.offer.listener

import app.invite.dialog.SelectContentDialog
import app.launch.Navigator

class ReportOptionCallback(private val listener: OfferReportClickListener) : SelectContentDialog.CallBack{
    override fun onItemSelected(text: String, position: Int) {
        when (text) {
            "举报" -> {
                // A null userID skips the report. Cancel and any other text do nothing.
                listener.activity.userID?.let {
                    Navigator.startReportUser(listener.activity, it)
                }
            }
        }
    }
}
