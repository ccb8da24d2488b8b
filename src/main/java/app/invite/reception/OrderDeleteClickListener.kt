/*
 * Forwards a click to the adapter's callBack.onOrderDelete with its order; while callBack is null,
 * the click does nothing.
 */
package app.invite.reception

import android.view.View
import com.rentedex.app.invite.bean.GameOrderBean

class OrderDeleteClickListener(private val adapter: GameOrderAdapter, private val gameOrderBean: GameOrderBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callBack?.onOrderDelete(gameOrderBean)
    }
}
