/*
 * Posts an InviteSortEvent with the host's inviteType and sort type 1 on the default EventBus for
 * each click.
 */
package app.invite.offline

import android.view.View
import app.invite.bean.InviteSortEvent
import org.greenrobot.eventbus.EventBus

class AppointmentTypeOneClickListener(val host: OfflineEatFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(InviteSortEvent().apply {
            inviteType = host.inviteType
            sortType = 1
        })
    }
}
