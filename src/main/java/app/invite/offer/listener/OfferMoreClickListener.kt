/*
 * Shows the "more" options dialog for an offer. The publisher sees "删除邀约", anyone else sees "举报",
 * and each list ends with "取消". Selections go to OfferSelectItemListener, which matches on these
 * exact strings.
 */
package app.invite.offer.listener

import android.os.Bundle
import android.view.View
import app.common.util.InputValidator
import app.invite.dialog.SelectContentDialog
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity

/**
 * 更多标签点击监听器
 */
class OfferMoreClickListener(activity: OfferDetailsDynamicActivity) : View.OnClickListener {
    val activity: OfferDetailsDynamicActivity = activity

    override fun onClick(v: View?) {
        val mSelectDialog = SelectContentDialog().apply {
            callBack = OfferSelectItemListener(this@OfferMoreClickListener)
        }
        val bundle = Bundle()
        val optionsItems = ArrayList<String>()
        // The publisher id comes from getInfo on the activity, and InputValidator compares its
        // string form with the current user.
        if (InputValidator.isCurrentUser(
                OfferDetailsDynamicActivity.getInfo(
                    activity
                )?.getPublishUserId().toString()
            )
        ) {
            optionsItems.add("删除邀约")
        } else {
            optionsItems.add("举报")
        }
        optionsItems.add("取消")
        bundle.putStringArrayList("key", optionsItems)
        mSelectDialog.arguments = bundle
        mSelectDialog.show(activity.supportFragmentManager, "inviteSeleteContentFramentDialogreTime")
    }
}
