/*
 * Groups the home recommend screen's presenter and view interfaces. Each one extends the matching
 * side of MomentItemContract. The presenter requests data and reports errors; the view shows
 * moments, banners and refresh state.
 */
package app.date.list

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.BannerInfo
import com.rentedex.app.bean.Moment

class HomeRecommendContract {

    interface Presenter : BoundPresenterHolder<View>, MomentItemContract.Presenter {

        fun requestData()

        fun onError(msg: String?, refresh: Boolean)
    }

    interface View : LoadingView, MomentItemContract.View {

        fun showMoments(moments: List<Moment>?, refresh: Boolean)

        fun showBanners(banners: List<BannerInfo>?)

        fun finishRefresh()

        fun hasMore(): Boolean
    }
}
