/*
 * Builds a CommonSubmitBean from the synthesize screen's pay type radio group and the txt10 and
 * money fields, then hands it to activity.publish. Amount texts are parsed by taking the digits
 * before "盼", so they must follow the "<number>盼汐币" form that SynthesizeMoneyClickListener offers.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import app.widget.SafeClickListener
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean

class SynthesizeSubmitClickListener(val activity: SynthesizePubActivity) : SafeClickListener() {
    override fun onClick(view: View?) {
        val commonSubmitBean = CommonSubmitBean()
        //判断是否收费
        val txt10: TextView = activity.findViewById(R.id.txt10)
        // txt10 supplies the extra amount that is used only for the first pay type.
        val time = txt10.text.toString()
        val radioGroup: RadioGroup = activity.findViewById(R.id.type_ofServices_radio_button)
        // If neither button is checked, payType and exPayNum are left unset on the bean.
        when (radioGroup.checkedRadioButtonId) {
            R.id.type_ofServices_check_button1 -> {
                commonSubmitBean.payType = 1
                if (time.contains("盼汐币")) {
                    // Takes the text before the first "盼", e.g. "200盼汐币" has "盼" at index 3,
                    // giving "200" and exPayNum 200; toInt throws if that prefix is not a whole
                    // number.
                    val index: Int = time.indexOf("盼", 0, true)
                    val substring: String = time.substring(0, index)
                    val i = substring.toInt()
                    commonSubmitBean.exPayNum = i
                } else {
                    commonSubmitBean.exPayNum = 0
                }
            }
            R.id.type_ofServices_check_button2 -> {
                commonSubmitBean.payType = 2
                commonSubmitBean.payNum = 0
            }
        }
        //服务费
        val money: TextView = activity.findViewById(R.id.money)
        // This step runs for either pay type, so payNum ends as whatever the money field holds.
        val moneyText = money.text.toString()
        if (moneyText.contains("盼汐币")) {
            // Same parsing as above: "1000盼汐币" gives payNum 1000, and an empty field, as left by
            // the clear and pay-type listeners, gives 0.
            val index: Int = moneyText.indexOf("盼", 0, true)
            val substring: String = moneyText.substring(0, index)
            val i = substring.toInt()
            commonSubmitBean.payNum = i
        } else {
            commonSubmitBean.payNum = 0
        }

        activity.publish(commonSubmitBean)
    }
}
