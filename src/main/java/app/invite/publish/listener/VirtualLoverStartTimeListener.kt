/*
 * Handles the start time picked on the virtual-lover publish screen. If an end time exists and the
 * start is not strictly earlier, a toast rejects the pick. Otherwise the start label, startTime
 * and startTimeDate are updated. When pay-by-time is checked and both time labels have text, it
 * sends a CommonSubmitBean with both time strings through the presenter's publishComment.
 * VirtualLoverEndTimeListener does the same for the end side, on the same activity fields.
 */
package app.invite.publish.listener

import android.widget.RadioGroup
import android.widget.TextView
import app.common.util.TimePickerHelper
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.util.ToastUtil2
import java.util.Date

/**
 * 虚拟恋人正在进行的现场活动 选择开始时间
*/

class VirtualLoverStartTimeListener(private val owner:VirtualLoverDatePickerListener):TimePickerHelper.OnCallTime{
    override fun onTimeSelected(time: Date) {
        //开始时间  还要判断开始时间必须小于结束时间
        //1. 进行判断  开始时间小于结果时间
        owner.activity.endTimeDate?.let {
            //表示结束时间已经选择
            //结束时间一定感大于开始时间
            val pickedStart = owner.activity.dfMinute.parse(owner.activity.dfMinute.format(time))
            if (pickedStart.after(it) || pickedStart == it) {
                ToastUtil2.show("结束时间必须大于开始时间")
                // This return leaves onTimeSelected, because let is inline. startTimeDate then
                // stays unchanged and nothing is published.
                return
            } else {
                //表示开始时间小于结束时间
                with(owner.activity) {
                    findViewById<TextView>(R.id.txt5_start).text = dfMinute.format(time)
                    // The label shows dfMinute, while startTime, sent as beginTime, uses dfSound.
                    startTime = dfSound.format(time)
                }
            }
        }?:let {
            //表示结束时间没有选择
            with(owner.activity) {
                findViewById<TextView>(R.id.txt5_start).text = dfMinute.format(time)
                startTime = dfSound.format(time)
            }

        }


        //保存时间
        owner.activity.startTimeDate = owner.activity.dfMinute.parse(owner.activity.dfMinute.format(time))
        owner.activity.findViewById<RadioGroup>(R.id.type_ofServices_radio_button).let {
            //判断是否是按时间收费 如果是即可进行时间的请求
            if (it.checkedRadioButtonId == R.id.type_ofServices_check_button1) {
                //判断开始时间结束时间必须不为空
                owner.activity.findViewById<TextView>(R.id.txt5_start).text?.let {
                    //如果开始时间不为空
                    if (it.isNotEmpty()) {
                        //判断结束时间是否有值
                        owner.activity.findViewById<TextView>(R.id.txt5_end).text?.let {
                            if (it.isNotEmpty()) {
                                //2.1已选时间 在确定
                                val bean = CommonSubmitBean()
                                // Pub type 0 sends category 2. Any other pub type sends 7 with the
                                // txt1 text as title.
                                if (VirtualLoverPubActivity.getPubType(owner.activity) == 0) {
                                    bean.category = 2

                                } else {
                                    bean.category = 7
                                    bean.title = owner.activity.findViewById<TextView>(R.id.txt1).text.toString()
                                }
                                bean.beginTime = owner.activity.startTime
                                bean.endTime = owner.activity.endTime
                                VirtualLoverPubActivity.getPresenter(owner.activity).publishComment(bean)
                            }
                        }
                    }
                }

            }
        }

    }
}
