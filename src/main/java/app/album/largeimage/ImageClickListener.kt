package app.album.largeimage

import android.view.View

/**
 * A tap on the large photo closes the gallery.
 */
class ImageClickListener(private val fragment: LargeImageFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.activity?.finish()
    }
}
