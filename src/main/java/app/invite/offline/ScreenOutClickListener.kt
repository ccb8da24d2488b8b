package app.invite.offline

import android.view.View

import app.invite.bean.InviteSortEvent

import org.greenrobot.eventbus.EventBus

class ScreenOutClickListener(private val fragment: OfflinePlayWithFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // sortType 6 marks the filter button, and inviteType comes from the fragment.
        EventBus.getDefault().post(InviteSortEvent().apply { inviteType = fragment.inviteType;sortType = 6 })

    }

}
