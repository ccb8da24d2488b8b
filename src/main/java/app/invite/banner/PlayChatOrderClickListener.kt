/*
 * Starts ConfirmOrderActivity for a play-chat item when its order button is clicked, putting the
 * item's id in the CONFIRMBEAN extra.
 */
package app.invite.banner

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import com.rentedex.app.invite.bean.PlayChatBean
import com.rentedex.app.invite.view.PlayChatRecyclerBanner

class PlayChatOrderClickListener(private val bannerListener: PlayChatRecyclerBanner.ComAdapter, private val item: PlayChatBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The banner's context launches the screen; the clicked view argument is not used.
        val intent = Intent(bannerListener.banner.context, ConfirmOrderActivity::class.java)
        intent.putExtra("CONFIRMBEAN", item.id)
        bannerListener.banner.context.startActivity(intent)
    }
}
