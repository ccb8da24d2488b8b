/*
 * Acts on the choice made in the dialog built by OfferMoreClickListener, matching by label text.
 * "取消" and any unknown label fall through with no action.
 */
package app.invite.offer.listener

import app.invite.dialog.SelectContentDialog
import app.launch.Navigator
import app.common.util.JsonRequestBody
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import org.json.JSONObject

/**
 * 更多选项点击监听器
 */
class OfferSelectItemListener(val listener: OfferMoreClickListener) : SelectContentDialog.CallBack {
    override fun onItemSelected(name: String, position: Int) {
        when (name) {
            "删除邀约" -> {
                JSONObject().apply {
                    // If getInfo returns null, org.json's put with a null value adds no key, so an
                    // empty object is submitted.
                    put("orderNo", OfferDetailsDynamicActivity.getInfo(listener.activity)?.getOrderNo())
                    listener.activity
                        .presenter
                        .submitCommentRequest(JsonRequestBody.createJsonBody(this.toString()))
                }
            }

            "举报" -> {
                // The report screen only opens when the offer info is available.
                OfferDetailsDynamicActivity.getInfo(listener.activity)?.let {
                    Navigator.startReportUser(
                        listener.activity,
                        it.getPublishUserId().toString()
                    )
                }
            }
        }
    }
}
