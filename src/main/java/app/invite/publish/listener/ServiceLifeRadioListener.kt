/*
 * Reacts to the service-life pay-type radio buttons by enabling or disabling the rel10 row and
 * setting its title color. Either choice clears the money amount and hides its delete icon.
 * Choosing free also empties txt10 and resets the imge_zhanwei2 arrow, so the submit listener then
 * reads both amounts as 0.
 */
package app.invite.publish.listener

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity

/**
 * 服务于生活的收费方式监听类
 */
class ServiceLifeRadioListener(private val activity: ServiceFor_LifePubActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.type_ofServices_check_button1 -> {
                //按时间收费
                activity.findViewById<RelativeLayout>(R.id.rel10).isEnabled = true
                val text = activity.findViewById<TextView>(R.id.tittle10)
                text.setTextColor(Color.parseColor("#656565"))
                val txt = activity.findViewById<TextView>(R.id.money)
                txt.text = ""
                activity.findViewById<ImageView>(R.id.image_delete).visibility = View.GONE
            }
            R.id.type_ofServices_check_button2 -> {
                //免费表示不可点击
                activity.findViewById<RelativeLayout>(R.id.rel10).isEnabled = false
                val text = activity.findViewById<TextView>(R.id.tittle10)
                text.setTextColor(Color.parseColor("#B4B4B4"))
                val txt = activity.findViewById<TextView>(R.id.money)
                txt.text = ""
                activity.findViewById<ImageView>(R.id.image_delete).visibility = View.GONE
                val txt10 = activity.findViewById<TextView>(R.id.txt10)
                txt10.text = ""
                activity.findViewById<ImageView>(R.id.imge_zhanwei2).setImageResource(R.mipmap.ic_item_arrow_right)
            }
        }
    }

}
