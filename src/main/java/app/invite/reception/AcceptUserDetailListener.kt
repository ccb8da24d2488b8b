package app.invite.reception

import android.view.View
import com.rentedex.app.invite.bean.GameOrderBean
import app.launch.Navigator

class AcceptUserDetailListener(private val adapter: GameOrderAdapter, private val gameOrderBean: GameOrderBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Same target as AcceptUserProfileListener: the accepting user's profile, with their
        // gender.
        Navigator.openUserProfile(adapter.context, gameOrderBean.acceptUserId.toString(), gameOrderBean.genderOfAccept.toInt())
    }
}
