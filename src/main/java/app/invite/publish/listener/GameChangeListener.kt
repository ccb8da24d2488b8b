/*
 * Handles a service pick for the activity held by VirtualLoverContentClickListener. A changed pick
 * wipes the start and end times on screen and in the activity's fields. It also clears the price
 * when the second service type is checked. It then shows the pick and relabels the sound row: the
 * entry 情感咨询 gets an emotion-type title and hint, and every other entry gets the voice title and
 * hint.
 */
package app.invite.publish.listener

import android.widget.RadioGroup
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R

/**
 * 服务选择回调
 */
class GameChangeListener(val listener: VirtualLoverContentClickListener):SelectContentDialog.CallBack{
    override fun onItemSelected(SeleteBean: String, pos: Int) {
        val txt1 = listener.activity.findViewById<TextView>(R.id.txt1)
        // The shown value is compared first, so picking the same item again keeps the times
        // already entered.
        if (txt1.text.toString() != SeleteBean) {
            //清空开始和结束时间
            listener.activity.findViewById<TextView>(R.id.txt5_start).text = ""
            listener.activity.findViewById<TextView>(R.id.txt5_end).text = ""
            listener.activity.endTime = "";
            listener.activity.startTime = "";
            listener.activity.startTimeDate = null;
            listener.activity.endTimeDate = null;
            // The price is cleared only under the second service type; under any other type the
            // amount stays.
            if(listener.activity.findViewById<RadioGroup>(R.id.type_ofServices_radio_button).checkedRadioButtonId == R.id.type_ofServices_check_button2){
                listener.activity.findViewById<TextView>(R.id.money).text = ""
            }
        }
        listener.activity.findViewById<TextView>(R.id.txt1).text= SeleteBean

        //根据游戏选择设置声音类型
        if (SeleteBean =="情感咨询"){
            listener.activity.findViewById<TextView>(R.id.tittle_sound).text="情感类型"
            // The sound text is emptied in both branches, so a value chosen under the old label
            // never stays.
            listener.activity.findViewById<TextView>(R.id.txt_sound).apply {
                text=""
                hint="选择一个需要咨询的情感类型"
            }
        }else{
            listener.activity.findViewById<TextView>(R.id.tittle_sound).text="声音"
            listener.activity.findViewById<TextView>(R.id.txt_sound).apply {
                text=""
                hint="选择一个喜欢的声音更有感觉"
            }
        }
    }

}
