/*
 * Travel submission check that stops at the first missing field among destination, begin time and
 * images, shows its prompt as a toast and returns false; it returns true only when all three are
 * present.
 */
package app.invite.validate

import app.invite.filter.CommonSubmitChecker
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.util.ToastUtil2

class TravelSubmitValidator : CommonSubmitChecker {
    override fun check(commonSubmitBean: CommonSubmitBean): Boolean {
        if (commonSubmitBean.destination.isNullOrEmpty()) {
            ToastUtil2.show("请选择地点")
            return false
        }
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
