/*
 * Follows the same flow as SendFlowerButtonListener: it opens the flower gift picker for the
 * moment's author, or toasts sendMe if the author is the current user. The view holder passed in
 * is only stored.
 */
package app.moments.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.pages.moments.MomentDetailActivity

class SendFlowerDetailListener(
    val holder: MomentDetailActivity.DetailCommentAdapter,
    val viewHolder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Requires a loaded moment, because the !! check throws when it is null.
        if (holder.activity.isCurrentUser(holder.moment!!.userId)) {
            com.hjq.toast.ToastUtils.show(holder.activity.getString(R.string.sendMe))
        } else {
            val intent = Intent(holder.activity, SelectFlowerGiftNewActivity::class.java)
            intent.putExtra("target_id", holder.moment?.user?.id)
            holder.activity.startActivityForResult(intent, 100)
        }
    }
}
