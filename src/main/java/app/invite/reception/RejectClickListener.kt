/*
 * Passes the clicked reception to the adapter callback's onReport; without a callback the click is
 * ignored.
 */
package app.invite.reception

import android.view.View
import com.rentedex.app.invite.bean.CommonReception

class RejectClickListener(
    private val adapter: app.invite.reception.OrderFormAdapter,
    private val reception: CommonReception,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.callBack?.onReport(reception)
    }

}
