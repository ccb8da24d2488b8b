/*
 * Builds the voice choices from the activity's isMale flag: the male list when it is true, the
 * female list otherwise. It shows them in an InviteRatingListDialog, and RatingSelectCallback
 * writes the pick into txt_sound.
 */
package app.invite.authentication.ui

import android.view.View
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.invite.activity.authentication.GameRealActivity
import com.rentedex.app.invite.dialog.InviteRatingListDialog

class RatingSelectClickListener(val activity: GameRealActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // 显示评分
        activity.ratingList.clear()
        if (activity.isMale) {
            for (name in activity.maleVoiceList) {
                // 添加到选择项中
                val item = RatingItem()
                item.name = name
                activity.ratingList.add(item)
            }
        } else {
            for (name in activity.femaleVoiceList) {
                // 添加到选择项中
                val item = RatingItem()
                item.name = name
                activity.ratingList.add(item)
            }
        }
        val dialog = InviteRatingListDialog.newInstance(activity.ratingList, "想听到的声音")
        dialog.callBack = RatingSelectCallback(this)
        dialog.show(activity.supportFragmentManager, "inviteInviteRatingListDialog")
    }
}
