/*
 * Click listener for an area item that returns the name of the child at index as the host
 * activity's "address" result.
 */
package app.invite.address

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.rentedex.app.invite.activity.publish.seleteadress.InviteTravelingSelectAddress
import com.rentedex.app.invite.bean.SeleteAreaItemBean

class AddressItemClickListener(
    val index: Int,
    val adapter: InviteTravelingSelectAddress.CityAdapter,
    val layout: FlexboxLayout,
    val selectAreaItemBean: SeleteAreaItemBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val data = Intent()
        data.putExtra("address", selectAreaItemBean.children[index].name)
        adapter.host.setResult(Activity.RESULT_OK, data)
        // finish comes after setResult so that the caller receives the data.
        adapter.host.finish()
    }
}
