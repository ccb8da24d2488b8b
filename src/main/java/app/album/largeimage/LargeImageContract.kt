/*
 * Pairs the large-image presenter, which loads an image by id and downloads one by URL, with the
 * view that shows an image path, loading state or an error.
 */
package app.album.largeimage

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class LargeImageContract {

    interface Presenter : BoundPresenterHolder<View> {
        fun loadImage(imageId: String)

        fun downloadImage(imageUrl: String)
    }

    interface View : LoadingView {
        fun showImage(imagePath: String)

        override fun showError(message: String)
    }
}
