/*
 * Pairs the post-date screen's view with its presenter. The view shows districts and loading or
 * empty states and finishes after publishing. The presenter publishes a date with uploaded images
 * and can cancel the upload.
 */
package app.date.comment

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.District
import com.rentedex.app.pages.image.PostImage

class PostDateContract {

    interface View : LoadingView {

        fun showEmptyState()

        fun showDistricts(data: List<District>)

        fun showDistrictError()

        fun showRefreshDone()

        fun finishPublish()
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun publishDate(
            dateTheme: String, paidType: String,
            dateDay: String?, city: String,
            uploadImages: List<PostImage>
        )

        fun cancelUpload()
    }
}
