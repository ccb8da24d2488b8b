/*
 * Finishes the dynamic offer details activity on click, returning to whichever screen lies beneath
 * it in the task.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity

/**
 * 关闭页面的点击监听器
 */
class OfferFinishClickListener(activity: OfferDetailsDynamicActivity) : View.OnClickListener {
    val activity: OfferDetailsDynamicActivity = activity

    override fun onClick(v: View?) {
        activity.finish()
    }
}
