/*
 * Reached from the view-reason button in OrderFormAdapter's status 4 rows that have a backStatus.
 * A click forwards the reception to callBack.onDelete, and does nothing while callBack is null.
 */
package app.invite.reception

import android.view.View
import android.widget.TextView
import com.rentedex.app.invite.bean.CommonReception
import com.zhy.adapter.recyclerview.base.ViewHolder

class ViewReasonClickListener(private val adapter: OrderFormAdapter, private val reception: CommonReception, private val holder: ViewHolder, private val button1: TextView, private val button2: TextView, private val button3: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callBack?.onDelete(reception)
    }
}
