/*
 * Checks form input and reports the first problem found as a toast. Each isValid method tests
 * emptiness first, then its other rules in order, shows one message for the first failure and
 * returns false; true means that no toast was shown. Only lengths and blankness are checked, so
 * the contents of phone numbers and codes are not inspected.
 */
package app.common.util

import android.text.TextUtils
import app.util.ToastUtil2
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager

object InputValidator {

    const val NICKNAME_MAX_LENGTH = 6
    const val PASSWORD_MIN_LENGTH = 6

    /**
     * 检测是否是当前用户
     */
    @JvmStatic
    fun isCurrentUser(userId: String): Boolean {
        val userInfo = UserInfoManager.get().userInfo
        return TextUtils.equals(userInfo?.id, userId)
    }

    /**
     * Empty is tested before blank so that "" gets its own message and "   " gets the blank hint.
     * Length counts UTF-16 chars, so 6 passes and 7 fails.
     */
    fun isValidNickname(name: String): Boolean {
        val isOk = if (name.isEmpty()) {
            ToastUtil2.showToast(R.string.please_input_nickname)
            false
        } else if (name.isBlank()) {
            ToastUtil2.showToast(R.string.please_input_nickname_blank_hint)
            false
        } else if (name.length > NICKNAME_MAX_LENGTH) {
            ToastUtil2.showToast(R.string.please_input_nickname_max_hint)
            false
        } else {
            true
        }
        return isOk
    }

    /**
     * A 6-character password passes and a 5-character one fails; there is no upper limit.
     */
    fun isValidPassword(passwd: String): Boolean {
        val isOk = if (TextUtils.isEmpty(passwd)) {
            ToastUtil2.showToast("请输入密码")
            false
        } else if (passwd.length < PASSWORD_MIN_LENGTH) {
            ToastUtil2.showToast("密码最少6位")
            false
        } else {
            true
        }
        return isOk
    }

    /**
     * Only a lower bound is applied: 11 or more characters pass, so 12 characters are accepted as
     * well.
     */
    fun isValidPhone(phoneNum: String): Boolean {
        val isOk = if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil2.showToast(R.string.please_input_phone_num)
            false
        } else if (phoneNum.length < 11) {
            ToastUtil2.showToast(R.string.please_input_correct_phone_num)
            false
        } else {
            true
        }
        return isOk
    }

    /**
     * At least 6 characters pass, and longer codes are not rejected.
     */
    fun isValidCode(code: String): Boolean {
        val isOk = if (code.isEmpty()) {
            ToastUtil2.showToast(R.string.please_input_code)
            false
        } else if (code.length < 6) {
            ToastUtil2.showToast(R.string.please_input_code_min_hint)
            false
        } else {
            true
        }
        return isOk
    }
}
