/*
 * Sets the visibility, enabled state and SVIP text of badge views from a UserInfo. Each branch
 * depends on gender being 1 or 0 together with the vipLevel, isVip and isReal fields.
 */
package com.rentedex.app.pages

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.bean.UserInfo

object VipViewHandler {

    /**
     * For gender 1, an expired VIP (isVip 0) still shows, but disabled, unless showOutOfDateVip is
     * false. For gender 0, the badge shows enabled whenever vipLevel is positive. The hidden
     * branch leaves the text unchanged.
     */
    fun setVipView(vipView: TextView, user: UserInfo, showOutOfDateVip: Boolean = true) {
        // 1. 女用户，显示是否vip，会员等级
        if (user.vipLevel > 0 && user.gender == 1) {
            if (user.isVip == 0 && !showOutOfDateVip) {
                vipView.visibility = View.GONE
            } else {
                vipView.visibility = View.VISIBLE
            }
            vipView.isEnabled = user.isVip == 1
            vipView.text = "SVIP${user.vipLevel}"
        } else if (user.vipLevel > 0 && user.gender == 0) {
            // 2. 男用户
            vipView.visibility = View.VISIBLE
            vipView.isEnabled = true
            vipView.text = "SVIP${user.vipLevel}"
        } else {
            vipView.visibility = View.GONE
        }
    }

    /**
     * At most one view ends up visible. Gender 1 with an active VIP shows the badge, gender 0 with
     * isReal above zero shows realView, and anything else hides both.
     */
    fun setUpTagView(realView: ImageView, vipView: TextView, user: UserInfo) {
        if (user.gender == 1 && user.isVip == 1) {
            vipView.text = "SVIP${user.vipLevel}"
            vipView.visibility = View.VISIBLE
            realView.visibility = View.GONE
        } else if (user.gender == 0 && user.isReal > 0) {
            vipView.visibility = View.GONE
            realView.visibility = View.VISIBLE
        } else {
            vipView.visibility = View.GONE
            realView.visibility = View.GONE
        }
    }
}
