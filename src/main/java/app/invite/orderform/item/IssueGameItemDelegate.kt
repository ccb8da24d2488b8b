/*
 * Item delegate for the issued-game layout that claims InviterBean rows of type 1. When it is
 * built with type 1, it hides the button bar and divider. Every bound row wires view_details to
 * ViewReceiverClickListener, which opens the receiver screen through this delegate's context.
 */
package app.invite.orderform.item

import android.content.Context
import android.view.View
import com.rentedex.app.R
import com.rentedex.app.invite.bean.InviterBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 *Description:发布游戏
 */
class IssueGameItemDelegate(private val type: Int, var context: Context) : ItemViewDelegate<InviterBean> {

    override fun convert(holder: ViewHolder?, bean: InviterBean?, position: Int) {
        if (type == 1) {
            holder?.getView<View>(R.id.button_control)?.visibility = View.GONE
            holder?.getView<View>(R.id.line)?.visibility = View.INVISIBLE
        }
        // The listener is set on each bind, which replaces any listener left on a recycled view.
        holder?.setOnClickListener(R.id.view_details, ViewReceiverClickListener(this))
    }

    override fun isForViewType(bean: InviterBean?, position: Int): Boolean {
        return bean != null && bean.type == 1
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_order_form_issue_game
    }
}
