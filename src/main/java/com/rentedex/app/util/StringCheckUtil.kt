/*
 * Validates form input before it is submitted. Each check returns false and shows a toast for the
 * first rule that fails, or returns true when the input passes.
 */
package com.rentedex.app.util

import android.text.TextUtils
import com.hjq.toast.ToastUtils
import com.rentedex.app.R

object StringCheckUtil {
    const val SMS_CODE_LENGTH = 6
    const val NICKNAME_MAX_LENGTH = 6
    fun checkPhoneNum(phoneNum: String): Boolean {
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show(R.string.please_input_phone_num)
            return false
        }
        // Only length is checked here, so any string of 11 or more characters passes.
        if (phoneNum.length < 11) {
            ToastUtils.show(R.string.please_input_correct_phone_num)
            return false
        }
        return true
    }

    fun checkPasswd(passwd: String): Boolean {
        if (TextUtils.isEmpty(passwd)) {
            ToastUtils.show("请输入密码")
            return false
        }
        // Six characters is the minimum, and no upper limit is applied.
        if (passwd.length < 6) {
            ToastUtils.show("密码最少6位")
            return false
        }
        return true
    }

    fun checkSmsCode(code: String): Boolean {
        if (code.isEmpty()) {
            ToastUtils.show(R.string.please_input_code)
            return false
        }
        // A code shorter than SMS_CODE_LENGTH fails, but a longer one still passes.
        if (code.length < SMS_CODE_LENGTH) {
            ToastUtils.show(R.string.please_input_code_min_hint)
            return false
        }
        return true
    }

    fun checkNickname(name: String): Boolean {
        if (name.isEmpty()) {
            ToastUtils.show(R.string.please_input_nickname)
            return false
        }
        // Empty names are rejected above, so this branch catches only whitespace-only names such
        // as "   ".
        if (name.isBlank()) {
            ToastUtils.show(R.string.please_input_nickname_blank_hint)
            return false
        }
        // Length counts UTF-16 chars, so six Chinese characters pass and a seventh fails.
        if (name.length > NICKNAME_MAX_LENGTH) {
            ToastUtils.show(R.string.please_input_nickname_max_hint)
            return false
        }
        return true
    }

}
