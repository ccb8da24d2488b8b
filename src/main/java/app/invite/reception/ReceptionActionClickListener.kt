/*
 * Forwards a click to the OrderFormAdapter's callBack as onChat with the bound reception; if
 * callBack is null, nothing happens.
 */
package app.invite.reception

import android.view.View
import com.rentedex.app.invite.bean.CommonReception

/**
 * 开始私聊
 */
class ReceptionActionClickListener(private val adapter: OrderFormAdapter, private val reception: CommonReception) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.callBack?.onChat(reception)
    }
}
