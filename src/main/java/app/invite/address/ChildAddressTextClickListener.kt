/*
 * Click listener for a child area's text that hands the child's name back as the "address" result
 * and finishes the activity given as context.
 */
package app.invite.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.rentedex.app.invite.bean.SeleteAreaItemBean

class ChildAddressTextClickListener(
    val textView: TextView,
    val child: SeleteAreaItemBean.ChildrenBean,
    val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing if context is not an Activity.
        if (context is Activity) {
            val data = Intent()
            data.putExtra("address", child.name)
            context.setResult(Activity.RESULT_OK, data)
            context.finish()
        }
    }
}
