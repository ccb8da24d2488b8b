/*
 * Fills the pay fields of a new submit bean from the form and hands it to the activity's
 * collectSubmitData, which receives the bean with only these fields set here.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import app.widget.SafeClickListener
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean

class VirtualLoverSubmitClickListener(private val activity : VirtualLoverPubActivity) : SafeClickListener(){
    override fun onSafeClick(v: View?) {



        var bean: CommonSubmitBean = CommonSubmitBean()
        var number = activity.findViewById<TextView>(R.id.txt10).text.toString()
        // The paid type reads the amount from txt10. The free type forces exPayNum to 0. With no
        // radio checked, payType and exPayNum keep the bean's defaults.
        when (activity.findViewById<RadioGroup>(R.id.type_ofServices_radio_button).checkedRadioButtonId) {
            R.id.locationButton -> {
                bean.payType=1
                if(number.contains("盼汐币")){
                    // The amount is the text before the first character of the currency suffix, so
                    // a label starting "500" gives 500. If that prefix is not a plain integer,
                    // toInt throws NumberFormatException.
                    bean.exPayNum= number.substring(0,number.indexOf("盼",0,true)).toInt()
                }else{
                    bean.exPayNum=0
                }
            }
            R.id.price_free_button -> {
                bean.payType=2
                bean.exPayNum = 0
            }
            else -> {
            }
        }
        // The money text is parsed the same way into payNum whatever the pay type. Text without
        // the suffix, such as the empty string set on a pay-type switch, gives 0.
        number = activity.findViewById<TextView>(R.id.money).text.toString()
        if(number.contains("盼汐币")){
            bean.payNum= number.substring(0,number.indexOf("盼",0,true)).toInt()
        }else{
            bean.payNum=0
        }


        VirtualLoverPubActivity.collectSubmitData(activity, bean)
    }
}
