/*
 * Starts the flower gift picker aimed at the author of the adapter's moment, or toasts the sendMe
 * string when that author is the current user. The moment must be loaded first, because the !!
 * check throws on null.
 */
package app.moments.ui

import android.content.Intent
import android.view.View
import com.rentedex.app.R
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.pages.moments.MomentDetailActivity

class SendFlowerButtonListener(val holder: MomentDetailActivity.DetailCommentAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.activity.isCurrentUser(holder.moment!!.userId)) {
            com.hjq.toast.ToastUtils.show(holder.activity.getString(R.string.sendMe))
        } else {
            val intent = Intent(holder.activity, SelectFlowerGiftNewActivity::class.java)
            intent.putExtra("target_id", holder.moment?.user?.id)
            holder.activity.startActivityForResult(intent, 100)
        }
    }
}
