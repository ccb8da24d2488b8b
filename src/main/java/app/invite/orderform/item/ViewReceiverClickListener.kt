/*
 * Click handler that opens ViewReceiverActivity from the owning delegate's context, with no
 * extras.
 */
package app.invite.orderform.item

import android.content.Intent
import android.view.View
import com.rentedex.app.invite.activity.offerdetails.ViewReceiverActivity

/**
 *Description:跳转查看接收者界面
 */
class ViewReceiverClickListener(val owner: IssueGameItemDelegate) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.context?.startActivity(Intent(owner.context, ViewReceiverActivity::class.java))
    }

}
