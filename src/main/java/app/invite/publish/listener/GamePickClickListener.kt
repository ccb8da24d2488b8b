/*
 * Opens a selection dialog that lists the game names of GamePubActivity. The pick returns through
 * GameSelectListener, which holds this listener to reach the activity.
 */
package app.invite.publish.listener

import android.os.Bundle
import android.view.View
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.publish.GamePubActivity
import java.util.ArrayList

/**
 * 游戏选择按钮
 */
class GamePickClickListener(val activity: GamePubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        val dialog = SelectContentDialog()
        dialog.callBack = GameSelectListener(this)
        val bundle= Bundle()

        // The names are copied into an ArrayList because Bundle.putStringArrayList takes that
        // type, and "key" is the same key the other pickers use.
        bundle.putStringArrayList("key", ArrayList(GamePubActivity.getGameNames(activity)))
        dialog.arguments =bundle
        dialog.show(activity.supportFragmentManager,"inviteSeleteContentFramentDialog")
    }

}
