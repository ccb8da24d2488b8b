/*
 * Declares the view and presenter roles of the user profile page. The view, built on LoadingView,
 * renders details, alerts and follow results. The presenter is bound to a view through
 * BoundPresenterHolder and loads details, tracks browse records and changes follow state.
 */
package app.user.profile

import androidx.lifecycle.LifecycleOwner
import com.rentedex.app.bean.UserDetail
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

/**
 * 个人主页
 */
class UserProfileContract {
    interface View : LoadingView {

        /**
         * 加载用户信息
         */
        fun showUserDetail(userDetail: UserDetail)


        /**
         * 弹出提示框
         */
        fun showAlert(title: String, content: String, button: String)

        /**
         * ProfileFollowObserver passes the requested follow state here, not a success flag.
         */
        fun showFollowResult(isSuccess: Boolean)

    }

    /**
     * BrowseProfileCheckObserver calls recordBrowse and addBrowseRecord together for new visits,
     * and recordBrowse alone for repeat visits.
     */
    interface Presenter : BoundPresenterHolder<View> {
        fun unlockAlbum(userId: String)

        /**
         * 检测是否可继续浏览
         */
        fun isBrowseAllowed(): Boolean

        /**
         * 标记已浏览
         */
        fun recordBrowse(userId: String)

        /**
         * 观察浏览记录
         */
        fun observeRecords(userId: String, observer: LifecycleOwner)


        /**
         * 保存标签
         */
        fun saveTags(userId: String, tags: List<String>)

        /**
         * 设置关注状态
         */
        fun setFollowed(userId: String, isFollowed: Boolean)

        /**
         * 加载用户详情
         */
        fun loadUserDetail(userId: String)

        /**
         * 编辑字段完毕
         */
        fun onFieldUpdated(userId: String)

        /**
         * 添加浏览记录
         */
        fun addBrowseRecord(userId: String)
    }
}
