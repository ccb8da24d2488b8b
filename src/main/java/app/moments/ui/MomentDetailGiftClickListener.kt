/*
 * Handles the gift button on a moment's detail page: the author of the moment gets a toast, and
 * anyone else opens the flower gift picker aimed at the moment's author.
 */
package app.moments.ui

import android.content.Intent
import android.view.View
import com.rentedex.app.R
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.pages.moments.MomentDetailActivity
import app.util.ToastUtil2

class MomentDetailGiftClickListener(private val owner: MomentDetailActivity.DetailCommentAdapter) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // moment must be non-null here, because !! throws otherwise.
        if (owner.activity.isCurrentUser(owner.moment!!.userId)) {
            ToastUtil2.show(owner.activity.getString(R.string.sendMe))
        } else {
            val intent = Intent(
                owner.activity,
                SelectFlowerGiftNewActivity::class.java
            )
            intent.putExtra("target_id", owner.moment?.user?.id)
            // Request code 100 routes the picker's result back to the owner activity's
            // onActivityResult.
            owner.activity.startActivityForResult(
                intent, 100
            )
        }
    }
}
