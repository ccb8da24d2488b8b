/*
 * Posts an InviteSortEvent with sort type 1 and the fragment's current inviteType to the default
 * EventBus on every click.
 */
package app.invite.offline

import android.view.View

import app.invite.bean.InviteSortEvent

import org.greenrobot.eventbus.EventBus

class GenderOrderClickListener(private val fragment: OfflinePlayWithFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        EventBus.getDefault().post(InviteSortEvent().apply { inviteType = fragment.inviteType;sortType =1 })
    }

}
