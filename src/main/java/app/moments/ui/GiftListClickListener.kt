/*
 * Opens the gift list screen from the detail comment adapter, passing the adapter's moment as the
 * "userId" extra. A tap does nothing while the moment is null.
 */
package app.moments.ui

import android.content.Intent
import android.view.View
import com.rentedex.app.pages.gift.giftlist.GiftListActivity
import com.rentedex.app.pages.moments.MomentDetailActivity

class GiftListClickListener : View.OnClickListener {

    /**
     * The adapter supplies both the moment and the activity that starts the screen.
     */
    constructor(holder: MomentDetailActivity.DetailCommentAdapter) {
        this.holder = holder
    }

    val holder: MomentDetailActivity.DetailCommentAdapter

    override fun onClick(v: View?) {
        if(holder.moment!=null)
        {
            val intent = Intent(holder.activity, GiftListActivity::class.java)
            intent.putExtra("userId",holder.moment)
            holder.activity.startActivity(intent)
        }

    }

}
