/*
 * Opens the accepting user's profile on click, passing their user id as a string and their gender
 * converted to an Int.
 */
package app.invite.reception

import android.view.View
import com.rentedex.app.invite.bean.GameOrderBean
import app.launch.Navigator

class AcceptUserProfileListener2(private val adapter: GameOrderAdapter, private val gameOrderBean: GameOrderBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        Navigator.openUserProfile(adapter.context, gameOrderBean.acceptUserId.toString(), gameOrderBean.genderOfAccept.toInt())
    }
}
