/*
 * Base for permission checkers. It shares a same-gender check that shows a toast and returns true
 * to block a chat, and gives empty defaults for the two post-completion hooks.
 */
package com.rentedex.app.vip

import com.hjq.toast.ToastUtils
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo

abstract class AbsUserPermissionsChecker : UserPermissionsChecker {
    /**
     * 同性之间不能发起会话；性别相同时提示并返回 true
     * */
    protected fun checkSameGender(userInfo: UserInfo, gender: Int): Boolean {
        // A null gender never blocks.
        if (userInfo.gender != null && userInfo.gender == gender) {
            // 提示同性之间不能聊天
            if (userInfo.gender != 0) {
                // Any nonzero shared gender shows the male text; 0 shows the female text.
                ToastUtils.show(R.string.male_cant_conversation_each_other)
            } else {
                ToastUtils.show(R.string.female_cant_conversation_each_other)
            }
            return true
        }
        return false
    }

    override fun completePostDate() {}

    override fun completePostMoment() {}
}
