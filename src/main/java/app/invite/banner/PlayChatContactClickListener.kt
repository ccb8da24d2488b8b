package app.invite.banner

import android.view.View
import com.rentedex.app.invite.bean.PlayChatBean
import com.rentedex.app.invite.view.GameRecyclerBanner1
import app.launch.Navigator
import kotlin.jvm.internal.Ref

class PlayChatContactClickListener(private val bannerListener: GameRecyclerBanner1.ComAdapter, private val item:
Ref.ObjectRef<*>) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        // This is read when clicked, not when built. An element that isn't a PlayChatBean makes
        // this cast throw.
        val bean = item.element as PlayChatBean

        // userId is handed to Navigator in its string form.
        Navigator.openUserProfile(
            bannerListener.adapterContext,
            bean.userId.toString(), bean.gender
        )

    }

}
