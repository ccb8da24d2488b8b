/*
 * Opens the agreement web page when the view is clicked by passing a fixed URL and the game
 * publish activity to Navigator.startWebPage.
 */
package app.invite.publish.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.activity.publish.GamePubActivity

/**
 * 法律协议提示
 */
class AgreementClickListener(private val activity: GamePubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        val url="https://app.example/static/game_appointment_agreement.html"
        Navigator.startWebPage(activity,url)
    }

}
