/*
 * Handles the apply button on an offer details screen. A sex restriction for some categories is
 * checked first. Category 5 then goes through an id-card status request, while the other
 * categories route straight to order confirmation. OfferPayCheckObserver repeats the same pay
 * routing after that request, so both must change together.
 */
package app.invite.offer.listener

import android.view.View
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.widget.SafeClickListener
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.invite.bean.CommonReception
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.hjq.toast.ToastUtils

/**
 * 提交申请点击监听器
 */
class OfferApplyClickListener(
    activity: OfferDetailsDynamicActivity,
    reception: CommonReception
) : SafeClickListener() {
    val activity: OfferDetailsDynamicActivity = activity
    val reception: CommonReception = reception

    override fun onSafeClick(v: View?) {
        //检查性别限制
        if ((
                        reception.getCategory() == 2
                                || reception.getCategory() == 3
                                || reception.getCategory() == 4
                                || reception.getCategory() == 6
                                || reception.getCategory() == 7
                        )
        ) {
            // Only categories 2, 3, 4, 6 and 7 reach here. Sex 1 rejects a current user whose
            // gender is 0, and sex 2 rejects gender 1. Any other sex value, or a missing userInfo,
            // lets the flow continue.
            when (reception.getSex()) {
                1 -> {
                    val infoManager = UserInfoManager.get()
                    if (infoManager.userInfo?.gender == 0) {
                        ToastUtils.show("该订单仅限男性接单")
                        return
                    }
                }

                2 -> {
                    val infoManager = UserInfoManager.get()
                    if (infoManager.userInfo?.gender == 1) {
                        ToastUtils.show("该订单仅限女性接单")
                        return
                    }
                }
            }
        }
        when {
            //判断是否是实名认证
            reception.getCategory() == 5 -> {
                // Category 5 skips the sex check above. AutoDispose binds this request to the
                // activity lifecycle, and OfferPayCheckObserver carries on with the result.
                RetrofitClient.create(InviteApi::class.java)
                    .idCardStatus
                    .autoDisposeSubscribe(
                        AndroidLifecycleScopeProvider.from(activity),
                        OfferPayCheckObserver(this)
                    )
            }

            // Pay type 1 wins over payNum. Only when it is not 1 does a positive payNum show the
            // confirm dialog; anything else, such as payNum 0, confirms the order directly.
            reception.getPayType() == 1 -> {
                OfferDetailsDynamicActivity.forwardConfirmOrder(
                    activity,
                    reception
                )
            }

            reception.getPayNum() > 0 -> {
                OfferDetailsDynamicActivity.forwardConfirmDialog(activity, reception)
            }

            else -> {
                OfferDetailsDynamicActivity.forwardConfirmOrder(
                    activity,
                    reception
                )
            }
        }
    }
}
