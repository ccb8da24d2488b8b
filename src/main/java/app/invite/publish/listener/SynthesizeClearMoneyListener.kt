/*
 * Undoes a money choice on the synthesize screen by emptying the money field and hiding the clear
 * icon that MoneySelectListener showed.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity

class SynthesizeClearMoneyListener(val activity: SynthesizePubActivity) : View.OnClickListener {
    override fun onClick(vieew: View) {

        val money: TextView = activity.findViewById(R.id.money)
        // With the field empty, SynthesizeSubmitClickListener finds no "盼汐币" text and sends payNum
        // 0.
        money.text = ""

        val imageDelete: ImageView = activity.findViewById(R.id.image_delete)
        imageDelete.visibility = View.GONE

    }
}
