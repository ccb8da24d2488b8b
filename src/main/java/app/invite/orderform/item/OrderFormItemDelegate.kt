/*
 * Item delegate that renders InviterBean rows of type 0 with the plain order layout. The
 * constructor's type, not the bean's, decides whether the button bar is hidden and the divider
 * blanked.
 */
package app.invite.orderform.item

import android.view.View
import com.rentedex.app.R
import com.rentedex.app.invite.bean.InviterBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 *Description:订单item
 */
class OrderFormItemDelegate(private val type: Int) : ItemViewDelegate<InviterBean> {

    override fun convert(holder: ViewHolder?, bean: InviterBean?, position: Int) {
        if (type == 1) {
            holder?.getView<View>(R.id.button_control)?.visibility = View.GONE
            holder?.getView<View>(R.id.line)?.visibility = View.INVISIBLE
        }
    }

    override fun isForViewType(bean: InviterBean?, position: Int): Boolean {
        // This delegate never claims a null bean.
        return bean != null && bean.type == 0
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.fragment_order_form
    }
}
