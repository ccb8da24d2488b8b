/*
 * Opens the publisher's user profile through Navigator, using the OrderFormAdapter's context,
 * publishUserId as a string and the publisher's gender.
 */
package app.invite.reception

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.bean.CommonReception

/**
 * View the publisher's profile.
 */
class ReceptionProfileClickListener(private val adapter: OrderFormAdapter, private val reception: CommonReception) : View.OnClickListener {
    override fun onClick(v: View?) {
        Navigator.openUserProfile(adapter.context, reception.publishUserId.toString(), reception.genderOfPublish)
    }
}
