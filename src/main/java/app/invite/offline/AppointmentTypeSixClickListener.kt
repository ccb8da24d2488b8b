/*
 * Posts an InviteSortEvent with the host's inviteType and sort type 6 on the default EventBus for
 * each click.
 */
package app.invite.offline

import android.view.View
import app.invite.bean.InviteSortEvent
import org.greenrobot.eventbus.EventBus

class AppointmentTypeSixClickListener(val host: OfflineEatFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(InviteSortEvent().apply {
            inviteType = host.inviteType
            sortType = 6
        })
    }
}
