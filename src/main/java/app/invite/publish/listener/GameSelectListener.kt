/*
 * Shows the chosen game, then looks it up in the price list of GamePubActivity to show its price
 * and record its game type.
 */
package app.invite.publish.listener

import android.annotation.SuppressLint
import android.widget.TextView
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.GamePubActivity

/**
 * 服务选择回调，价格回显
 */
class GameSelectListener(val listener: GamePickClickListener):SelectContentDialog.CallBack{
    @SuppressLint("SetTextI18n")
    override fun onItemSelected(SeleteBean: String, pos: Int) {
        listener.activity.findViewById<TextView>(R.id.txt1).text= SeleteBean
        // Every entry whose gameName matches is applied, so with duplicates the last one wins, and
        // with no match the price and type stay as they were. For example, price 30 and timeType
        // 小时 show as 30星贝币/小时.
        GamePubActivity.getInvitePrice(listener.activity).forEach{

            if(it.gameName ==SeleteBean ){
                listener.activity.findViewById<TextView>(R.id.money).text="${it.price}星贝币/${it.timeType}"
                GamePubActivity.setType(listener.activity,it.gameType)
            }
        }

    }
}
