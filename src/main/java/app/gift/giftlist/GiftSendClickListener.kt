/*
 * Starts the flower gift selection screen for the moment's author, passing the author id as
 * "target_id" and waiting for a result.
 */
package app.gift.giftlist

import android.content.Intent
import android.view.View
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.pages.gift.giftlist.GiftListActivity

/**
 * 赠送礼物点击事件
 */
class GiftSendClickListener(private val activity: GiftListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, SelectFlowerGiftNewActivity::class.java)
        val moment = activity.moment
        // target_id is null if moment or its user is null.
        val userId = moment?.user?.id
        intent.putExtra("target_id", userId)
        // Request code 100 sends the result back to this activity's onActivityResult under that
        // code.
        activity.startActivityForResult(intent, 100)
    }

}
