/*
 * Checks the game publish form and, when it is complete, passes it to the activity's presenter.
 * The checks run in the order rank, voice, region, screenshot, and the first failure shows a toast
 * and stops. The fields are then read again by id into a string map keyed description,
 * gameDistrict, gameLevel, gameRecordImg, gameType, voice and gender.
 */
package app.invite.publish.listener

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.publish.GamePubActivity
import app.util.ToastUtil2
import java.util.HashMap

class GameSubmitClickListener(val activity: GamePubActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val game_duan: EditText = activity.findViewById(R.id.game_duan)
        val game_duanText = game_duan.text
        // An empty field fails just like a null one. Whitespace-only text passes, since only the
        // length is checked.
        if (game_duanText == null || game_duanText.isEmpty()) {
            ToastUtil2.show("请填写游戏段位")
            return
        }
        val txt_sound: TextView = activity.findViewById(R.id.txt_sound)
        val txt_soundText = txt_sound.text
        if (txt_soundText == null || txt_soundText.isEmpty()) {
            ToastUtil2.show("请选择自己的声音")
            return
        }
        val txt2: TextView = activity.findViewById(R.id.game_txt2)
        val txt2Text = txt2.text
        if (txt2Text == null || txt2Text.isEmpty()) {
            ToastUtil2.show("请选择游戏区域")
            return
        }
        // This null check is what makes the !! on imgUrl below hold.
        if (activity.imgUrl == null) {
            ToastUtil2.show("请上传一张游戏截图")
            return
        }

        val params = HashMap<String,String>()
        val content_txt: EditText = activity.findViewById(R.id.content_txt)
        // The description is never checked, so an empty one is sent as "".
        params["description"] = content_txt.text.toString()
        val gameDuan = activity.findViewById<TextView>(R.id.game_txt2)
        params["gameDistrict"] = gameDuan.text.toString()
        val gameLevel = activity.findViewById<EditText>(R.id.game_duan)
        params["gameLevel"] = gameLevel.text.toString()
        params["gameRecordImg"] = activity.imgUrl!!
        params["gameType"] = activity.type.toString()
        val txtSound = activity.findViewById<TextView>(R.id.txt_sound)
        params["voice"] = txtSound.text.toString()
        val radioButton1 = activity.findViewById<RadioGroup>(R.id.radio_button1)
        // gender is "1" only when radio_buttont1 is checked. Any other choice, or none, gives "0".
        if (radioButton1.checkedRadioButtonId == R.id.radio_buttont1) {
            params["gender"] = "1"
        } else {
            params["gender"] = "0"
        }

        activity.presenter.submitRealInfo(params)
    }

}
