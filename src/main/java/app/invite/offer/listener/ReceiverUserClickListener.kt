/*
 * Click handler for a receiver row that opens that user's profile from the adapter's context,
 * passing the bean's userId as a string and its gender.
 */
package app.invite.offer.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.activity.offerdetails.ViewReceiverActivity
import com.rentedex.app.invite.bean.ViewReceiverBean

class ReceiverUserClickListener(
    val adapter: ViewReceiverActivity.ViewReceiverAdapter,
    val bean: ViewReceiverBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Navigator.openUserProfile(adapter.context, bean.userId.toString(), bean.gender)
    }
}
