/*
 * Click listener that returns the given child area's name as the "address" result and closes the
 * screen its context belongs to.
 */
package app.invite.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.rentedex.app.invite.bean.SeleteAreaItemBean

class ChildAddressClickListener(
    val context: Context,
    val child: SeleteAreaItemBean.ChildrenBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any non-Activity context ignores the click.
        if (context is Activity) {
            val data = Intent()
            data.putExtra("address", child.name)
            context.setResult(Activity.RESULT_OK, data)
            context.finish()
        }
    }
}
