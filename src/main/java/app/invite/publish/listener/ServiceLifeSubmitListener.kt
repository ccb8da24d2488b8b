/*
 * Builds a CommonSubmitBean from the service-life form and passes it to the activity's publish.
 * The radio group sets payType, and both amounts are taken from their labels by keeping the number
 * in front of the coin suffix. Clicks arrive through SafeClickListener's onSafeClick.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import app.widget.SafeClickListener
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.ServiceFor_LifePubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean

/**
 * 服务于生活 提交
 */
class ServiceLifeSubmitListener(private val activity: ServiceFor_LifePubActivity) : SafeClickListener() {
    override fun onSafeClick(v: View?) {

        val bean = CommonSubmitBean()
        //付费方式
        val textname = activity.findViewById<TextView>(R.id.txt10)
        val tittle = textname.text.toString()

        activity.findViewById<RadioGroup>(R.id.type_ofServices_radio_button).let {
            // If no button is checked, payType and exPayNum stay at the bean's defaults.
            when(it.checkedRadioButtonId){
                R.id.type_ofServices_check_button1 -> {
                    //1表示按时间收费
                    bean.payType = 1
                    // For "30" plus the coin suffix, indexOf returns 2 and substring(0, 2) yields
                    // 30. A label without the suffix, such as the empty one left by choosing free,
                    // gives 0.
                    if (tittle.contains("盼汐币")) {
                        var index = tittle.indexOf("盼", 0, true)
                        var moneystr = tittle.substring(0, index)
                        bean.exPayNum = moneystr.toInt()
                    } else {
                        bean.exPayNum = 0
                    }
                }
                R.id.type_ofServices_check_button2 -> {
                    // 免费
                    bean.payType = 2
                    bean.exPayNum = 0
                }

            }
        }

        //红包数量
        val txt = activity.findViewById<TextView>(R.id.money).text.toString()
        // The clear-money listener and the radio listener leave this label empty, which sets
        // payNum to 0.
        if (txt.contains("盼汐币")) {
            var index = txt.indexOf("盼", 0, true)
            var moneystr = txt.substring(0, index)
            bean.payNum = moneystr.toInt()
        } else {
            bean.payNum = 0
        }

        //提交事件

        activity.publish(bean)

    }
}
