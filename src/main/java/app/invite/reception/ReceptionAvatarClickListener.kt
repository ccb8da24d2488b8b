/*
 * Opens the publisher's user profile through Navigator, using the adapter's adapterContext,
 * publishUserId as a string and the publisher's gender.
 */
package app.invite.reception

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.bean.CommonReception

/**
 * View the publisher's profile.
 */
class ReceptionAvatarClickListener(private val adapter: ReceptionAdapter, private val reception: CommonReception) : View.OnClickListener {
    override fun onClick(v: View?) {
        Navigator.openUserProfile(adapter.adapterContext, reception.publishUserId.toString(), reception.genderOfPublish)
    }
}
