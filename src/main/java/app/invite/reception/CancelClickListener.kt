/*
 * Forwards a click to the adapter's callBack.onCancel with its reception; while callBack is null,
 * the click does nothing.
 */
package app.invite.reception

import android.view.View
import com.rentedex.app.invite.bean.CommonReception

class CancelClickListener(private val adapter: OrderFormAdapter, private val reception: CommonReception) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callBack?.onCancel(reception)
    }
}
