/*
 * Maps each order-row action from OrderFormAdapter to a response on OrderFormFragment. Some
 * actions open a PostMomentDialog whose listener does the work once the user agrees. Others
 * convert the reception with toPublishBean and start an activity that receives it under the
 * ELSEPUBLISHBEAN extra. Each dialog listener is given this object so it can reach the fragment.
 */
package app.invite.orderform

import android.content.Intent
import app.dialog.PostMomentDialog
import app.invite.reception.OrderFormAdapter
import com.rentedex.app.invite.activity.comment.GoCommentActivity
import com.rentedex.app.invite.activity.complaint.GoPlaintActivity
import com.rentedex.app.invite.activity.retreat.GoRetreatActivity
import com.rentedex.app.invite.activity.retreat.RetreatListActivity
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.ElsePublishBean

/**
 *Description:订单列表点击事件回调
 */
class OrderActionListener(val fragment: OrderFormFragment) : OrderFormAdapter.OrderActionCallback {
    override fun onDetail(info: CommonReception) {
        //确认完成邀约
        val dialog = PostMomentDialog.newInstance("确定完成邀约吗")
        dialog.setListener(OrderOperationDialogListener(this, info))
        // All three dialogs use the same tag on the child fragment manager, so only their listener
        // tells them apart.
        dialog.show(fragment.childFragmentManager, "OrderFormFragmentw")
    }

    override fun onReport(info: CommonReception) {
        //跳转退单界面
        val bean = fragment.toPublishBean(info)
        val intent = Intent(fragment.activity, GoRetreatActivity::class.java)
        intent.putExtra("ELSEPUBLISHBEAN", bean)
        fragment.startActivity(intent)
    }

    /**
     * Opens RetreatListActivity with the converted bean, and the actual deletion goes through
     * onAccept.
     */
    override fun onDelete(info: CommonReception) {
        //跳转退单列表界面
        val bean = fragment.toPublishBean(info)
        val intent = Intent(fragment.activity, RetreatListActivity::class.java)
        intent.putExtra("ELSEPUBLISHBEAN", bean)
        fragment.startActivity(intent)
    }

    override fun onCancel(info: CommonReception) {
        //取消订单
        val dialog = PostMomentDialog.newInstance("确定取消吗")
        dialog.setListener(CancelReceptionDialogListener(this, info))
        dialog.show(fragment.childFragmentManager, "OrderFormFragmentw")
    }

    override fun onConfirm(info: CommonReception) {
        //评论 跳转评论界面
        if (info.isComment == 1){
            return
        }
        val bean = fragment.toPublishBean(info)
        val intent = Intent(fragment.activity, GoCommentActivity::class.java)
        intent.putExtra("ELSEPUBLISHBEAN", bean)
        fragment.startActivity(intent)
    }

    override fun onAccept(info: CommonReception) {//确认删除
        val dialog = PostMomentDialog.newInstance("确定删除吗")
        // DeleteConfirmListener takes this object so it can read fragment.queryType and, through
        // DeleteOrderObserver, update fragment.listData.
        dialog.setListener(DeleteConfirmListener(this, info))
        dialog.show(fragment.childFragmentManager, "OrderFormFragmentw")
    }

    override fun onChat(info: CommonReception) {//跳转投诉界面
        val bean = fragment.toPublishBean(info)
        val intent = Intent(fragment.activity, GoPlaintActivity::class.java)
        intent.putExtra("ELSEPUBLISHBEAN", bean)
        fragment.startActivity(intent)
    }
}
