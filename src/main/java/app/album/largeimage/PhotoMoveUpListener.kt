/*
 * Ends the countdown and redraws the photo when the PhotoView reports move-up.
 */
package app.album.largeimage

import com.rentedex.app.view.photoview.PhotoView

class PhotoMoveUpListener(private val fragment: LargeImageFragment) : PhotoView.OnMoveUpListener {
    override fun onMoveUp(view: PhotoView) {
        fragment.hideCountDownViews(true)
    }
}
