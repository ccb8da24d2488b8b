/*
 * Follows the same flow as ExamineListObserver for viewer lists from ViewReceiverPresenter. It
 * hides loading and sends a non-empty list to showReceivers; otherwise it optionally shows the
 * empty view and calls pageMemo.finishLoad.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.ViewReceiverBean
import com.rentedex.app.invite.mvp.ViewReceiverPresenter

/*
Description:查看者列表观察者
 */
class ViewReceiverObserver(private val presenter: ViewReceiverPresenter, val showEmpty: Boolean) :
    ApiResponseObserver<List<ViewReceiverBean>>() {
    override fun onError(e: ResponseException) {
        // finishLoad runs before the view calls, so paging stops even when the view is null.
        presenter.pageMemo.finishLoad()
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
        presenter.view?.onError()
    }

    override fun onResponse(data: List<ViewReceiverBean>?) {
        //隐藏等待View
        presenter.view?.hideLoading()
        //如果返回的数据条数大于0，则显示列表
        if ((data?.size ?: 0) > 0) {
            data?.let {
                presenter.view?.showReceivers(it)
            }
        } else {
            //根据showEmpty启用状态展示空布局数据
            if (showEmpty) {
                presenter.view?.showEmptyView()
            }
            //标记为全部加载完成
            presenter.pageMemo.finishLoad()
        }
    }

    override fun onComplete() {}
}
