/*
 * Turns a complaint-list reply from ExaminePresenter into view updates and paging state. Loading
 * is hidden in both paths. A non-empty list goes to showPlaints, while an empty or null list, or
 * any error, ends paging through pageMemo.finishLoad.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.PlaintListBean
import com.rentedex.app.invite.mvp.ExaminePresenter

/*
Description:投诉列表观察者
 */
class ExamineListObserver (private val presenter : ExaminePresenter,val showEmpty : Boolean) : ApiResponseObserver<List<PlaintListBean>>(){
    override fun onError(e: ResponseException) {
        presenter.pageMemo.finishLoad()
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
        presenter.view?.onError()
    }

    override fun onResponse(data: List<PlaintListBean>?) {
        //隐藏等待View
        presenter.view?.hideLoading()
        //如果返回的数据条数大于0，则显示列表
        if ((data?.size?:0) > 0){
            data?.let {
                presenter.view?.showPlaints(it)
            }
        }else{
            //根据showEmpty启用状态展示空布局数据
            if (showEmpty){
                presenter.view?.showEmptyView()
            }
            //标记为全部加载完成
            presenter.pageMemo.finishLoad()
        }
    }

    override fun onComplete() {}
}
