/*
 * Opens the publisher's profile from an offer details screen, passing the publisher id as a string
 * and the publisher's gender taken from the reception.
 */
package app.invite.offer.listener

import android.view.View
import app.launch.Navigator
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.invite.bean.CommonReception

/**
 * 发布者资料点击监听器
 */
class OfferUserProfileClickListener(
    activity: OfferDetailsDynamicActivity,
    reception: CommonReception
) : View.OnClickListener {
    val activity: OfferDetailsDynamicActivity = activity
    val reception: CommonReception = reception

    override fun onClick(v: View?) {
        Navigator.openUserProfile(
            activity,
            reception.getPublishUserId().toString(),
            reception.getGenderOfPublish()
        )
    }
}
