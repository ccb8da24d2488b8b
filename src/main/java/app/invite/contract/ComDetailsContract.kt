package app.invite.contract

import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.CommonSubmitBean
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import okhttp3.RequestBody

class ComDetailsContract {
    /**
     * There are two submit paths: one takes a RequestBody, the other a CommonSubmitBean.
     */
    interface Presenter : BoundPresenterHolder<View> {
        /**
         * 提交评论的请求
         *
         * @param request
         */
        fun submitCommentRequest(request: RequestBody)

        /**
         * 提交评论的请求
         *
         * @param submitBean
         */
        fun submitComment(submitBean: CommonSubmitBean)
    }


    /**
     * showReception fills in the person being commented on, and showCommitSuccess follows a
     * submit.
     */
    interface View : LoadingView {
        /**
         * 显示评论某人的信息

         */
        fun showReception(reception: CommonReception)

        /**
         * 提交评论成功
         *
         */
        fun showCommitSuccess()
    }
}
