/*
 * Opens the header's more popup under its icon. The popup is built on the first tap and stored in
 * the fragment's popup field for reuse.
 */
package app.invite.home

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core.popup.InvitePopupWindow
import app.common.util.DensityUtils
import com.rentedex.app.R

class MoreMenuClickListener(val fragment: InviteTabBarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens while the fragment has no activity.
        val ac = fragment.activity

        if (ac != null) {
            if (fragment.popup == null) {
                // The popup is 94dp wide and wraps its content height. The condition item's
                // listener is attached only here, at creation.
                fragment.popup = InvitePopupWindow.Builder(ac)
                    .setLayout(R.layout.invite_popup)
                    .setSize(DensityUtils.getInstance(ac).dp2px(94f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .build()
                fragment.popup?.contentView?.findViewById<View>(R.id.tiaojian)?.setOnClickListener(ConditionClickListener(this))
            }

            // A tap while the popup is open does not show it again. Otherwise it drops below
            // add_setMore with a 3dp horizontal offset, aligned to the end edge.
            if (fragment.popup?.isShowing != true) {
                fragment.popup?.showAsDropDown(fragment.requireView().findViewById<ImageView>(R.id.add_setMore),
                        DensityUtils.getInstance(ac).dp2px(3f),
                        0,
                        Gravity.END)
            }
        }
    }
}
