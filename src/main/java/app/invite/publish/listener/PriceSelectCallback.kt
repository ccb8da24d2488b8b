/*
 * Shows the picked price label in txt10, sets imageType to 1 and swaps the trailing icon for the
 * delete image. VirtualLoverClearClickListener acts only while imageType is 1.
 */
package app.invite.publish.listener

import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import app.invite.dialog.SelectContentDialog

class PriceSelectCallback(private val owner: VirtualLoverPriceClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(item: String, index: Int) {
        val txt8: TextView = owner.activity.findViewById(R.id.txt10)
        txt8.text = item
        owner.activity.imageType = 1
        val imgeZhanwei2: ImageView = owner.activity.findViewById(R.id.imge_zhanwei2)
        imgeZhanwei2.setImageResource(R.drawable.publish_delete)
    }
}
