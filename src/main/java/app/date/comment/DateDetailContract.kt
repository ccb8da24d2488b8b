/*
 * Declares the presenter and view roles for the date detail page. The presenter loads a date,
 * comments on it, deletes it and likes it, all by id. The observers in this package report results
 * back through the View callbacks.
 */
package app.date.comment

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.DateComment
import com.rentedex.app.bean.DateItem

class DateDetailContract {

    interface Presenter : BoundPresenterHolder<View> {
        fun loadDate(dateId: String)
        fun submitComment(dateId: String, comment: String)

        fun delete(dateId: String)

        /**
         * setLike and toggleLike take the same arguments; the like button calls toggleLike, while
         * LikeActionCallback calls setLike.
         */
        fun setLike(dateId: String, like: Boolean)
        // like: true 点赞， false: 取消点赞
        fun toggleLike(dateId: String, like: Boolean)
    }


    interface View: LoadingView {
        fun showDate(date: DateItem)
        // 添加评论
        fun addComment(comment: DateComment)
        // 显示评论列表
        fun showComments(comments: List<DateComment>?, append: Boolean)
        // 结束评论列表加载
        fun finishLoadingComments()
        // 评论为空时
        override fun showEmpty()
        // 设置是否加载中
        fun setRefreshing(refreshing: Boolean)
        // 评论提交成功后的回调
        fun onCommentSubmitted()
        // 清除评论框
        fun clearCommentInput()

        /**
         * DeleteDateObserver calls this with the id captured when the delete started.
         */
        fun onDateDeleted(dateId: String)
    }
}
