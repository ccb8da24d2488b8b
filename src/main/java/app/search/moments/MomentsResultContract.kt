/*
 * Declares the presenter and view pair for moment search results: the presenter runs a search from
 * a keyword and a refresh flag, and the view gets the moments with the same flag plus the loading
 * and refresh-stop calls.
 */
package app.search.moments

import app.date.list.MomentItemContract
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.Moment

class MomentsResultContract {
    interface MomentsResultPresenter:BoundPresenterHolder<MomentsResultView>,MomentItemContract.Presenter{
        //搜索动态操作
        fun searchMoments(s: String?, refresh: Boolean)
    }
    interface MomentsResultView:LoadingView,MomentItemContract.View2{
        //刷新adapter
        fun showMoments(moments: List<Moment>?, refresh: Boolean)
        fun stopRefreshing()
    }
    
}
