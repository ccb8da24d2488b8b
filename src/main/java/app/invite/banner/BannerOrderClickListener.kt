/*
 * Opens ConfirmOrderActivity for a game list entry when its button is clicked. The entry's id goes
 * in the CONFIRMBEAN extra, and the activity is started from the banner's context.
 */
package app.invite.banner

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.view.GameRecyclerBanner

class BannerOrderClickListener(
    private val bannerListener: GameRecyclerBanner.ComAdapter,
    private val bean: GameDetailBean.ListBean

) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The banner's context is used because the clicked view v is ignored.
        val intent = Intent(bannerListener.banner.context, ConfirmOrderActivity::class.java)
        intent.putExtra("CONFIRMBEAN", bean.id)
        bannerListener.banner.context.startActivity(intent)
    }

}
