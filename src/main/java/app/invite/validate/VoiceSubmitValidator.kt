/*
 * Voice submission check: a voice must be chosen and at least one image attached; a missing item
 * triggers a toast and a false result.
 */
package app.invite.validate

import app.invite.filter.CommonSubmitChecker
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.util.ToastUtil2

/**
 * 校验：声音、照片
 */
class VoiceSubmitValidator : CommonSubmitChecker {
    override fun check(commonSubmitBean: CommonSubmitBean): Boolean {
        if (commonSubmitBean.voice.isNullOrEmpty()) {
            ToastUtil2.show("请选择声音")
            return false
        }
        if (commonSubmitBean.imageUrlsList.isEmpty()) {
            ToastUtil2.show("请至少选择一张照片")
            return false
        }
        return true
    }
}
