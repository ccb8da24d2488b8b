/*
 * Click handler for an applicant row that opens the applying user's profile from the adapter's
 * context, passing the bean's applyUserId as a string and its gender.
 */
package app.invite.offer.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.activity.offerdetails.ViewReceiverComActivity
import com.rentedex.app.invite.bean.ApplyBean

class ApplyUserClickListener(
    val adapter: ViewReceiverComActivity.ViewReceiverAdapter,
    val bean: ApplyBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Navigator.openUserProfile(adapter.context, bean.applyUserId.toString(), bean.gender)
    }
}
