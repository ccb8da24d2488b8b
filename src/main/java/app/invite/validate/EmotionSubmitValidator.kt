/*
 * Validates a submission field by field, showing a toast for the first missing field and returning
 * false; true means every check passed.
 */
package app.invite.validate

import app.invite.filter.CommonSubmitChecker
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.util.ToastUtil2

/**
 * 校验：开始时间、结束时间、情感类型或声音、照片
 */
class EmotionSubmitValidator : CommonSubmitChecker {
    override fun check(commonSubmitBean: CommonSubmitBean): Boolean {
        // Order matters: the first failure returns, so the user sees one message at a time.
        if (commonSubmitBean.beginTime.isNullOrEmpty()) {
            ToastUtil2.show("请选择开始时间")
            return false
        }
        if (commonSubmitBean.endTime.isNullOrEmpty()) {
            ToastUtil2.show("请选择结束时间")
            return false
        }
        // Only the title "情感咨询" needs a problem type; any other title needs a voice instead.
        if (commonSubmitBean.title == "情感咨询") {
            if (commonSubmitBean.problemType.isNullOrEmpty()) {
                ToastUtil2.show("请选择情感类型")
                return false
            }
        } else {
            if (commonSubmitBean.voice.isNullOrEmpty()) {
                ToastUtil2.show("请选择声音")
                return false
            }
        }
        if (commonSubmitBean.imageUrlsList.isEmpty()) {
            ToastUtil2.show("请至少选择一张照片")
            return false
        }
        return true
    }
}
