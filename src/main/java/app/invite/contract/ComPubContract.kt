/*
 * Defines the presenter and view roles for publishing a comment and for editing one already
 * submitted; both presenter calls take the same CommonSubmitBean.
 */
package app.invite.contract

import com.rentedex.app.invite.bean.CommonSubmitBean
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class ComPubContract {
    interface Presenter : BoundPresenterHolder<View> {
        /**
         * 发表评论
         *
         * @param withResource
         */
        fun publishComment(withResource: CommonSubmitBean)

        /**
         * 编辑已经提交的评论
         *
         * @param withResource
         */
        fun editComment(withResource: CommonSubmitBean)
    }

    /**
     * Publishing reports back the new comment's numeric id, while a successful edit only signals
     * success with no value.
     */
    interface View : LoadingView {
        /**
         * 评论发表成功
         *
         * @param commentId
         */
        fun showPublishedId(commentId: Int)


        /**
         * 修改成功
         *
         */
        fun showPublishSuccess()
    }
}
