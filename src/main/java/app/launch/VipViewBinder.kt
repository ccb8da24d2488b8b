/*
 * Sets VIP badge and real-name views from a UserInfo. Badge art comes from two tables covering
 * levels 1 to 8, one for the active tag and one for the expired background; any other level gives
 * 0. The branches depend on gender values 1 and 0, on vipLevel being above zero, and on isVip,
 * where 0 selects the expired art.
 */
package app.launch

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfo

object VipViewBinder {

    /**
     * 更新圆形角标VIP
     */
    fun bindVipView(vipView: TextView, user: UserInfo, showExpired: Boolean = true) {
        // For gender 1 with a level, isVip 0 shows the enabled expired background whether or not
        // showExpired is set. Any other isVip value shows the active tag, enabled only when isVip
        // is 1.
        if (user.vipLevel > 0 && user.gender == 1) {
            if (user.isVip == 0 && !showExpired) {
                vipView.visibility = View.VISIBLE
                vipView.isEnabled = true
                vipView.setBackgroundResource(getVipBackgroundRes(user.vipLevel))
            } else if (user.isVip == 0) { // 过期
                vipView.visibility = View.VISIBLE
                vipView.isEnabled = true
                vipView.setBackgroundResource(getVipBackgroundRes(user.vipLevel))
            } else {
                vipView.visibility = View.VISIBLE
                vipView.isEnabled = user.isVip == 1
                vipView.setBackgroundResource(getVipTagIconRes(user.vipLevel))
            }
        } else if (user.vipLevel > 0 && user.gender == 0) {
            vipView.visibility = View.VISIBLE
            vipView.isEnabled = true
            vipView.setBackgroundResource(getVipTagIconRes(user.vipLevel))
        } else {
            vipView.visibility = View.GONE
        }
    }

    /**
     * 更新圆形角标VIP
     */
    fun bindVipViewPair(vipView: TextView,vipView1: TextView, user: UserInfo, showExpired: Boolean = true) {
        // vipView serves gender 1 and vipView1 serves gender 0, so at most one of them is visible.
        if (user.vipLevel > 0 && user.gender == 1) {
            vipView1.visibility = View.GONE
            // Example: isVip 0 with showExpired false hides the badge. With showExpired true, the
            // badge shows the active icon but is disabled.
            if (user.isVip == 0 && !showExpired) { //过期状态不展示
                vipView.visibility = View.GONE
            } else  {
                vipView.visibility = View.VISIBLE
            }
            vipView.isEnabled = user.isVip == 1
            vipView.setBackgroundResource(getVipTagIconRes(user.vipLevel))
        } else if (user.vipLevel > 0 && user.gender == 0) {
            vipView.visibility = View.GONE
            vipView1.visibility = View.VISIBLE
            vipView1.isEnabled = true
            vipView1.setBackgroundResource(getVipTagIconRes(user.vipLevel))
        } else {
            vipView1.visibility = View.GONE
            vipView.visibility = View.GONE
        }
    }

    fun bindRealNameAndVip(realView: ImageView, vipView: TextView, user: UserInfo) {

        // For gender 1 with a level, the badge is always visible: solid when isVip is above 0,
        // expired art otherwise. The real-name icon appears only when isVerify is 1.
        if (user?.gender == 1 && user.vipLevel > 0) {
            vipView.setBackgroundResource(getVipTagIconRes(user.vipLevel))
            vipView?.visibility =
                if (user.isVip > 0) View.VISIBLE else View.VISIBLE
            if (user.isVip > 0) {//开通了会员，显示实心
                vipView.setBackgroundResource(getVipTagIconRes(user.vipLevel))
            } else {
                vipView.setBackgroundResource(getVipBackgroundRes(user.vipLevel))
            }
            //实名
            if (user.isVerify == 1) {
                realView?.visibility = View.VISIBLE
                realView?.setImageResource(R.drawable.real_name)
            } else {
                realView?.visibility = View.GONE
            }
        } else if (user?.gender == 0 && user.isReal > 0) {
            vipView?.visibility = if (user.vipLevel > 0) View.VISIBLE else View.GONE
            vipView.setBackgroundResource(getVipTagIconRes(user.vipLevel))
            if (user.isVerify == 1) {
                realView?.setImageResource(R.drawable.real_name)
            } else {
                realView?.setImageResource(R.drawable.women_renzheng)
            }
            realView?.visibility = View.VISIBLE

        } else if (user?.isVerify == 1) {
            realView?.visibility = View.VISIBLE
            vipView?.visibility = View.GONE
            realView?.setImageResource(R.drawable.real_name)
        } else {
            realView?.visibility = View.GONE
            realView?.setImageResource(R.drawable.women_renzheng)
            vipView?.visibility = View.GONE
        }
    }

    /**
     * Maps levels 1 to 8 to active tag icons. Null or any other value returns 0, which
     * setBackgroundResource treats as removing the background.
     */
    @DrawableRes
    fun getVipTagIconRes(vipLevel: Int?): Int {
        return when (vipLevel) {
            1 -> R.mipmap.ic_tag_svip1
            2 -> R.mipmap.ic_tag_svip2
            3 -> R.mipmap.ic_tag_svip3
            4 -> R.mipmap.ic_tag_svip4
            5 -> R.mipmap.ic_tag_svip5
            6 -> R.mipmap.ic_tag_svip6
            7 -> R.mipmap.ic_tag_svip7
            8 -> R.mipmap.ic_tag_svip8
            else -> 0
        }
    }

    /**
     * Expired counterpart of the tag table, with the same 1 to 8 range and the same 0 fallback.
     */
    fun getVipBackgroundRes(vipLevel: Int?): Int {
        return when (vipLevel) {
            1 -> R.drawable.expire_vip1
            2 -> R.drawable.expire_vip2
            3 -> R.drawable.expire_vip3
            4 -> R.drawable.expire_vip4
            5 -> R.drawable.expire_vip5
            6 -> R.drawable.expire_vip6
            7 -> R.drawable.expire_vip7
            8 -> R.drawable.expire_vip8
            else -> 0
        }
    }


}
