/*
 * Opens the gallery screen when a photo in the album grid is tapped, passing the owner's user id,
 * a photo list and the tapped position.
 */
package app.album.largeimage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.GlobalInfo
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.AlbumPhoto
import com.rentedex.app.pages.album.UserAlbumActivity
import com.rentedex.app.pages.album.UserAlbumGalleryActivity

class AlbumPhotoClickListener(
        private val activity: UserAlbumActivity, recycler: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(recycler) {

    override fun onItemClick(v: View?, position: Int) {
        // Taps with no adapter position are ignored, so the gallery never opens at an invalid
        // index.
        if (position == RecyclerView.NO_POSITION) return
        // Passes checkImages once GlobalInfo is ready, else dataSet, copied into a new ArrayList.
        UserAlbumGalleryActivity.start(
                activity, activity.userId, ArrayList<AlbumPhoto>(if (GlobalInfo.get().isReady) activity.imageAdapter.checkImages else activity.imageAdapter.dataSet), position)
    }
}
