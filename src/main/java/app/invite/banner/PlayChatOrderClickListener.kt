package app.invite.banner

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.ConfirmOrderActivity
import com.rentedex.app.invite.bean.PlayChatBean
import com.rentedex.app.invite.view.GameRecyclerBanner1
import kotlin.jvm.internal.Ref

class PlayChatOrderClickListener(private val bannerListener: GameRecyclerBanner1.ComAdapter, private val item:
Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(bannerListener.banner.context, ConfirmOrderActivity::class.java)
        // item.element is read at click time, so the latest value is used. It must be a
        // PlayChatBean or the cast throws.
        intent.putExtra("CONFIRMBEAN", (item.element as PlayChatBean).id)
        bannerListener.banner.context.startActivity(intent)
    }
}
