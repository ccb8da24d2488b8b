/*
 * Long-pressing a TYPE_BURN photo that is not yet burned starts the fragment's countdown and loads
 * the clear image; it always returns true, consuming the press.
 */
package app.album.largeimage

import android.view.View

class ImageLongClickListener(private val fragment: LargeImageFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (fragment.image.type == ImageAdapter.TYPE_BURN && !fragment.image.isBurn) {
            fragment.startBurnCountDown()
            fragment.loadImageView(false)
        }
        return true
    }
}
