/*
 * Defines the presenter and view roles for paged lists on an order: receivers and applicants are
 * each loaded with a refresh flag and an order number.
 */
package app.invite.contract

import com.rentedex.app.invite.bean.ApplyBean
import com.rentedex.app.invite.bean.ViewReceiverBean
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class ViewReceiverContract {


    interface Presenter : BoundPresenterHolder<View>{
        /**
         *
         * 加载第一页数据
         */

       fun  loadReceivers(isRefresh: Boolean, orderNo: String)

        /**
         * 加载报名任务的人信息
         *
         * @param orderNo  订单id
         */
        fun loadApplies(isRefresh: Boolean, orderNo: String, recordId: String?)
    }

    /**
     * Both lists share a single onError callback, so the view cannot tell from it which of the two
     * loads failed.
     */
    interface View : LoadingView {



        /**
         * 展示报名任务的人
         *
         * @param applies
         */
        fun showApplies(applies: List<ApplyBean>)


        /**
         * 展示接收到的任务
         *
         * @param receivers
         */
        fun showReceivers(receivers: List<ViewReceiverBean>)

        /**
         * 加载失败
         *
         */
        fun onError()

    }
}
