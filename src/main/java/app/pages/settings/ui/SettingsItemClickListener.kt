/*
 * Routes clicks on the settings list by the clicked item's id. Depending on the id, it opens a
 * screen, opens a web page, clears the cache or logs out. It reads the item, the cache row and the
 * cache flag from the owning activity. Ids that match no branch do nothing.
 */
package app.pages.settings.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.CacheUtils
import app.util.ToastUtil2
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.pages.AboutUsActivity
import com.rentedex.app.pages.settings.FeedbackActivity
import com.rentedex.app.pages.settings.PrivacySettingsActivity
import com.rentedex.app.pages.settings.SettingsActivity
import com.rentedex.app.pages.user.passwd.AccountSettingsActivity

/**
 * 设置项点击事件实现者
 */
class SettingsItemClickListener(
    private val activity: SettingsActivity,
    recyclerView: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

    /**
     * 当某设置项被点击
     */
    override fun onItemClick(view: View?, position: Int) {
        // A holder that is no longer bound reports NO_POSITION, which cannot be looked up in the
        // adapter, so the click is dropped.
        if (position == RecyclerView.NO_POSITION) return
        val item = activity.itemAdapter.getItem(position)
        // The branch is chosen by the item's resource id rather than its position, so reordering
        // the rows does not change what each one does.
        when (item.id) {
            //个人设置项
            R.id.item_account_settings -> {
                Navigator.startActivity(activity, AccountSettingsActivity::class.java)
            }
            //个人设置项
            R.id.item_privacy_settings -> {
                Navigator.startActivity(activity, PrivacySettingsActivity::class.java)
            }
            //清理缓存
            R.id.item_clear_cache -> {
                // The cache is cleared at most once while isCacheCleared stays true. Later taps
                // skip the work but still show the completion toast.
                if (!activity.isCacheCleared) {
                    CacheUtils.clearAllCache(activity)
                    // The shown size is set directly rather than measured again. The adapter is
                    // then refreshed so the row redraws with it.
                    activity.cacheItem.value = "0.0M"
                    activity.itemAdapter.notifyDataSetChanged()
                    activity.isCacheCleared = true
                }
                ToastUtil2.show("清理完成")
            }
            //关于我们
            R.id.item_about_us -> {
                Navigator.startActivity(activity, AboutUsActivity::class.java)
            }
            //用户协议
            R.id.item_user_protocol -> {
                Navigator.startWebPage(activity,"https://app.portal.example/static/user_agreement.html")
            }
            //隐私政策
            R.id.item_privacy_policy -> {
                Navigator.startWebPage(activity,"https://app.portal.example/static/privacy_policy.html")
            }
            R.id.item_icp_protocol -> {
                Navigator.startWebPage(activity,"https://app.portal.example/static/77value_addedservices.html")
            }
            R.id.item_manito_protocol -> {
                Navigator.startWebPage(activity,"https://app.portal.example/static/game_appointment_agreement.html")
            }
            R.id.item_invite_protocol -> {
                Navigator.startWebPage(activity,"https://app.portal.example/static/appointment_agreement.html")
            }


            R.id.item_user_service -> {
                Navigator.startActivity(activity, FeedbackActivity::class.java)
            }

            //退出登录
            R.id.item_quite -> {
                // Logout is handed to the presenter; this listener does no navigation for it.
                activity.presenter.logout()
            }
        }
    }
}
