/*
 * Declares the report-user presenter, which submits a user id, reason type, images and optional
 * description, and the view told on success.
 */
package app.launch

import com.rentedex.app.pages.image.PostImage
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class ReportUserContract {
    interface Presenter: BoundPresenterHolder<View> {
        // 提交举报
        fun submitReport(userId: String, type : Int, images : List<PostImage>, description: String?)
    }

    interface View: LoadingView {
        fun onSubmitSuccess()
    }
}
