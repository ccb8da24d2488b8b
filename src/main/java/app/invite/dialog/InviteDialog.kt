/*
 * Shows a grid of eight publish types and a close button. An item tap goes through a
 * RatingItemClickForwarder built with this dialog. The close button reports ACTION_CLOSE to
 * listener and then dismisses. The interface has two onActionClick overloads: one for a chosen
 * item and one for a numeric action.
 */
package app.invite.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import com.rentedex.app.invite.view.IconRecyclerView

/**
 * 发布邀约的类型选择弹窗:点中一种类型或关闭都交给 listener
 */
class InviteDialog : DialogFragment() {

    var listener: OnActionClickListener? = null

    interface OnActionClickListener {
        /**
         * 选中了第 position 种发布类型
         */
        fun onActionClick(dialog: InviteDialog, iconBean: IconRecyclerView.IconBeean?, viewHolder: RecyclerView.ViewHolder?, position: Int)

        fun onActionClick(dialog: InviteDialog, action: Int)
    }

    fun setOnActionClickListener(listener: OnActionClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_invite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For the icon size below: on a 1080 px wide screen with dp_10 at 30 px, (1080 - 150) / 4
        // = 232 px per icon, and integer division drops any remainder.
        val icons = view.findViewById<IconRecyclerView>(R.id.rvIcons)
        // Four columns with five gaps of dp_10 around them.
        icons.size = (resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.dp_10) * 5) / 4
        // Same order as the invite tabs, and as the publish types of the permission checker.
        icons.setIconList(arrayListOf(
            IconRecyclerView.IconBeean("虚拟恋人", R.drawable.virtual_lover),
            IconRecyclerView.IconBeean("游戏陪玩", R.drawable.play_withgames_ico),
            IconRecyclerView.IconBeean("结伴旅行", R.drawable.travel_icon),
            IconRecyclerView.IconBeean("上门喂养", R.drawable.door_tofeed),
            IconRecyclerView.IconBeean("线下约会", R.drawable.offline_dating_ico),
            IconRecyclerView.IconBeean("休闲娱乐", R.drawable.go_on_holidays),
            IconRecyclerView.IconBeean("生活服务", R.drawable.service_for_life),
            IconRecyclerView.IconBeean("综合", R.drawable.synthesize_icon)
        ))
        icons.setIconOnItemClick(RatingItemClickForwarder(this))
        view.findViewById<View>(R.id.btnClose).setOnClickListener {
            // listener may be null; the dialog still closes in that case.
            listener?.onActionClick(this, ACTION_CLOSE)
            // Unlike dismiss, dismissAllowingStateLoss does not throw when the host's state has
            // already been saved.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Sent by the close button. InviteTabBarFragment acts only on 0 and 4, so it ignores this
         * value.
         */
        const val ACTION_CLOSE = 1
    }
}
