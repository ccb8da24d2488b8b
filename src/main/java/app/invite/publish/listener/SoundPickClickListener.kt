/*
 * Builds the sound options for SynthesizePubActivity and shows them in an InviteRatingListDialog,
 * and the pick returns through SoundSelectListener into txt_sound. The activity's shared rating
 * list is cleared and refilled on each click, then passed to the dialog.
 */
package app.invite.publish.listener

import android.view.View
import com.rentedex.app.bean.RatingItem
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity
import com.rentedex.app.invite.dialog.InviteRatingListDialog

/**
 * 声音选择按钮
 */
class SoundPickClickListener(val activity: SynthesizePubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        // Clearing first stops entries from earlier clicks piling up in the shared list.
        SynthesizePubActivity.getRatingList(activity).clear()

        //选择男生
        if (SynthesizePubActivity.isMan(activity)){
            //性别男
            SynthesizePubActivity.getFemaleVoices(activity).forEach {
            val item = RatingItem()
            item.name = it
            SynthesizePubActivity.getRatingList(activity).add(item)
            }

        }else{
            //性别为女
            SynthesizePubActivity.getMaleVoices(activity).forEach {
                val item = RatingItem()
                item.name = it
                SynthesizePubActivity.getRatingList(activity).add(item)
            }
        }
        val dialog = InviteRatingListDialog.newInstance(SynthesizePubActivity.getRatingList(activity), "想听到的声音")
        dialog.callBack = SoundSelectListener(this)
        dialog.show(activity.supportFragmentManager, "inviteInviteRatingListDialog")
    }
}
