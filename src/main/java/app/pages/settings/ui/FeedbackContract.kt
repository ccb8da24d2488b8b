/*
 * Pairs a feedback view that shows loading and success with a presenter that submits a type, image
 * URIs and optional text.
 */
package app.pages.settings.ui

import android.net.Uri
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class FeedbackContract {
    interface FeedbackContractView : LoadingView{
        fun showSuccess()
    }

    interface  FeedbackContractPresenter : BoundPresenterHolder<FeedbackContractView>{
        fun submitFeedback(type: Int, images: List<Uri>, content: String?)
    }
}
