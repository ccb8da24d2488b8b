/*
 * Reloads the invite user list from its first page whenever the radio selection changes, using the
 * activity's current type and VIP check. The group and the checked id are not read.
 */
package app.pages.invite

import android.widget.RadioGroup
import com.rentedex.app.pages.invite.InviteUsersActivity

class InviteTypeChangeListener(private val activity: InviteUsersActivity): RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        activity.presenter.loadUsers(activity.type, activity.checkVip(), true)
    }
}
