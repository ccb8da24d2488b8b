/*
 * Turns the game-order adapter's callbacks into actions on GameOrderFormFragment. Two callbacks
 * open a PostMomentDialog whose listener gets this object and the order, and the others start an
 * activity. Every started activity receives the bean built by fragment.toElsePublishBean under the
 * "ELSEPUBLISHBEAN" extra.
 */
package app.invite.orderform

import android.content.Intent
import app.dialog.PostMomentDialog
import app.invite.reception.GameOrderAdapter
import com.rentedex.app.invite.activity.comment.GoCommentActivity
import com.rentedex.app.invite.activity.complaint.GoPlaintActivity
import com.rentedex.app.invite.activity.retreat.GoRetreatActivity
import com.rentedex.app.invite.activity.retreat.RetreatListActivity
import com.rentedex.app.invite.bean.GameOrderBean

class OrderItemActions(val fragment: GameOrderFormFragment) : GameOrderAdapter.CallBack {

    /**
     * Despite its name, this asks to confirm a cancellation, handled by CancelOrderDialogListener,
     * rather than opening the order.
     */
    override fun onOrderItemClick(info: GameOrderBean) {
        val dialog = PostMomentDialog.newInstance("确定取消吗")
        dialog.setListener(CancelOrderDialogListener(this, info))
        dialog.show(fragment.childFragmentManager, "gameOrderDelete")
    }

    /**
     * Opens RetreatListActivity for this order.
     */
    override fun onViewReasonClick(info: GameOrderBean) {
        val elsePublishBean = fragment.toElsePublishBean(info)
        val intent = Intent(fragment.activity, RetreatListActivity::class.java)
        intent.putExtra("ELSEPUBLISHBEAN", elsePublishBean)
        fragment.startActivity(intent)
    }

    /**
     * Despite its name, this asks to confirm completing the invitation through
     * ActionOrderDialogListener, rather than cancelling.
     */
    override fun onOrderCancel(info: GameOrderBean) {
        val dialog = PostMomentDialog.newInstance("确定完成邀约吗")
        dialog.setListener(ActionOrderDialogListener(this, info))
        dialog.show(fragment.childFragmentManager, "OrderFormFragmentw")
    }

    /**
     * Despite its name, this opens GoRetreatActivity instead of deleting anything.
     */
    override fun onOrderDelete(info: GameOrderBean) {
        val elsePublishBean = fragment.toElsePublishBean(info)
        val intent = Intent(fragment.activity, GoRetreatActivity::class.java)
        intent.putExtra("ELSEPUBLISHBEAN", elsePublishBean)
        fragment.startActivity(intent)
    }

    /**
     * Opens GoPlaintActivity for this order.
     */
    override fun onComplaintClick(info: GameOrderBean) {
        val elsePublishBean = fragment.toElsePublishBean(info)
        val intent = Intent(fragment.activity, GoPlaintActivity::class.java)
        intent.putExtra("ELSEPUBLISHBEAN", elsePublishBean)
        fragment.startActivity(intent)
    }

    /**
     * An order already marked as commented opens nothing, so the comment screen is reached only
     * once per order.
     */
    override fun onReviewClick(info: GameOrderBean) {
        if (info.isComment == 1) return // 已评论

        val elsePublishBean = fragment.toElsePublishBean(info)
        val intent = Intent(fragment.activity, GoCommentActivity::class.java)
        intent.putExtra("ELSEPUBLISHBEAN", elsePublishBean)
        fragment.startActivity(intent)
    }
}
