/*
 * Click listener that sends one child area's name back to whoever started the host activity, under
 * the "address" extra, and then closes the host.
 */
package app.invite.address

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.rentedex.app.invite.activity.publish.seleteadress.InviteTravelingSelectAddress
import com.rentedex.app.invite.bean.SeleteAreaItemBean

class AddressChildClickListener(
    val index: Int,
    val adapter: InviteTravelingSelectAddress.CityAdapter,
    val layout: FlexboxLayout,
    val selectAreaItemBean: SeleteAreaItemBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val data = Intent()
        // An index outside children throws here, before any result is set.
        data.putExtra("address", selectAreaItemBean.children[index].name)
        adapter.host.setResult(Activity.RESULT_OK, data)
        adapter.host.finish()
    }
}
