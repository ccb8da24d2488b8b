/*
 * Posts an InviteSortEvent with sort type 0 and the owning fragment's inviteType to the default
 * EventBus on every click.
 */
package app.invite.offline

import android.view.View

import app.invite.bean.InviteSortEvent

import org.greenrobot.eventbus.EventBus

class IntelligentSortClickListener(private val fragment: OfflinePlayWithFragment) : View.OnClickListener {


    override fun onClick(view: View?) {
        EventBus.getDefault().post(InviteSortEvent().apply { inviteType = fragment.inviteType;sortType =0 })
    }

}
