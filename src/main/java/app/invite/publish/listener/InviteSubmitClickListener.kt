/*
 * Builds a CommonSubmitBean from the travel invite form and hands it to
 * InviteTravelingPubActivity.publishFor. The pay type and extra coin come from the service-type
 * radio group and the coin text, and payNum comes from the money text. Work starts in onSafeClick,
 * which SafeClickListener calls.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import app.widget.SafeClickListener
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean

/**
 * 提交旅行邀约信息
 */
class InviteSubmitClickListener(private val activity: InviteTravelingPubActivity):SafeClickListener(){

    override fun onSafeClick(v: View?) {
        val bean = CommonSubmitBean()


        activity.findViewById<TextView>(R.id.txt10).text.toString().let {

                // If neither service button is checked, payType and exPayNum keep the bean's
                // defaults.
                val type=activity.findViewById<RadioGroup>(R.id.type_ofServices_radio_button).checkedRadioButtonId
                //根据服务类型设置付费方式
                when (type) {
                    R.id.type_ofServices_check_button1 -> {
                                    bean.payType = 1
                                    //填写悬赏的金额
                                    if (it.toString().contains("星贝币")){
                                        val mIndex=it.indexOf("星",0,true)
                                        val result=mIndex.let { it1 -> it.substring(0, it1) }
                                        // The part before 星 must be a plain integer, which holds
                                        // for every entry of the coin dialog.
                                        bean.exPayNum = result.toInt()
                                    }else{
                                        bean.exPayNum = 0
                                    }
                        }
                        // The second service type ignores any coin text and always sends 0.
                        R.id.type_ofServices_check_button2 -> {
                            bean.payType = 2
                            bean.exPayNum =0
                        }
                    }

        }
        // The same cut-and-parse rule gives the total amount, so 200星贝币 gives 200 and text without
        // the suffix gives 0.
        activity.findViewById<TextView>(R.id.money).text.toString().let {
            //提交悬赏总赏金额
            if (it.contains("星贝币")){
                val mIndex=it.indexOf("星",0,true)
                it.substring(0, mIndex).let {ite->
                    bean.payNum =ite.toInt()
                }

            }else{
                bean.payNum =0
            }
        }
        InviteTravelingPubActivity.publishFor(activity,bean)
    }
}
