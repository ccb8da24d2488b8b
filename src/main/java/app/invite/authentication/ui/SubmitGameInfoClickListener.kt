/*
 * Checks the game authentication form and, if each required field is filled, packs it into a
 * string map for the presenter's submitRealInfo. The checks run in a fixed order: rank, voice,
 * game area, then screenshot URL. The first one that fails shows a toast and returns, so each
 * click shows at most one message and sends nothing.
 */
package app.invite.authentication.ui

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.authentication.GameRealActivity
import app.util.ToastUtil2
import java.util.HashMap

class SubmitGameInfoClickListener(val activity: GameRealActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val duan = activity.findViewById<EditText>(R.id.game_duan)
        // The description field is never checked and is sent even when empty.
        if (duan.text.isNullOrEmpty()) {
            ToastUtil2.show("请填写游戏段位")
            return
        }
        val sound = activity.findViewById<TextView>(R.id.txt_sound)
        if (sound.text.isNullOrEmpty()) {
            ToastUtil2.show("请选择自己的声音")
            return
        }
        val gameTxt2 = activity.findViewById<TextView>(R.id.game_txt2)
        if (gameTxt2.text.isNullOrEmpty()) {
            ToastUtil2.show("请选择游戏区域")
            return
        }
        val url = activity.imgUrl
        // The URL is kept in a local variable, so the map receives the same non-null value that
        // passed this check.
        if (url == null) {
            ToastUtil2.show("请上传一张游戏截图")
            return
        }
        val hashMap: MutableMap<String, String> = HashMap()
        val content = activity.findViewById<EditText>(R.id.content_txt)
        hashMap["description"] = content.text.toString()
        val gameTxt = activity.findViewById<TextView>(R.id.game_txt2)
        hashMap["gameDistrict"] = gameTxt.text.toString()
        val levelInput = activity.findViewById<EditText>(R.id.game_duan)
        hashMap["gameLevel"] = levelInput.text.toString()
        hashMap["gameRecordImg"] = url
        hashMap["gameType"] = activity.gameType.toString()
        val voiceText = activity.findViewById<TextView>(R.id.txt_sound)
        hashMap["voice"] = voiceText.text.toString()
        val group = activity.findViewById<RadioGroup>(R.id.radio_button1)
        // Gender is read from the radio group itself rather than from setGender. radio_buttont1
        // sends "1", and any other selection, or none, sends "0".
        if (group.checkedRadioButtonId == R.id.radio_buttont1) {
            hashMap["gender"] = "1"
        } else {
            hashMap["gender"] = "0"
        }
        activity.presenter.submitRealInfo(hashMap)
    }
}
