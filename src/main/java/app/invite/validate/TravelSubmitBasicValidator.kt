/*
 * Validator for travel submissions that needs a destination, a begin time and at least one image,
 * showing a toast for the first missing item and returning false.
 */
package app.invite.validate

import app.invite.filter.CommonSubmitChecker
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.util.ToastUtil2

/**
 * 基础校验：地点、开始时间、至少1张照片
 */
class TravelSubmitBasicValidator : CommonSubmitChecker {
    override fun check(commonSubmitBean: CommonSubmitBean): Boolean {
        if (commonSubmitBean.destination.isNullOrEmpty()) {
            ToastUtil2.show("请选择地点")
            return false
        }
        // No end time is required here.
        if (commonSubmitBean.beginTime.isNullOrEmpty()) {
            ToastUtil2.show("请选择开始时间")
            return false
        }
        if (commonSubmitBean.imageUrlsList.isEmpty()) {
            ToastUtil2.show("请至少选择一张照片")
            return false
        }
        return true
    }
}
