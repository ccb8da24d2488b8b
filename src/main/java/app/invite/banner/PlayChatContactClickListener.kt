/*
 * On click, opens the profile of the item's user by passing the userId as a string and the gender
 * to Navigator.openUserProfile from the banner's context.
 */
package app.invite.banner

import android.view.View
import com.rentedex.app.invite.bean.PlayChatBean
import com.rentedex.app.invite.view.PlayChatRecyclerBanner
import app.launch.Navigator

class PlayChatContactClickListener(private val bannerListener: PlayChatRecyclerBanner.ComAdapter, private val item:
PlayChatBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        val bean = item

        Navigator.openUserProfile(
            bannerListener.banner.context,
            bean.userId.toString(), bean.gender
        )

    }

}
