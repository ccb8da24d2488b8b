/*
 * Opens the album editor when a child view of a photo item is tapped. It passes a new ArrayList
 * copy of the adapter's photos and the tapped position.
 */
package app.pages.user.album

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.AlbumPhoto
import app.launch.Navigator
import com.rentedex.app.pages.user.album.MyAlbumActivity

class AlbumPhotoClickListener(val activity: MyAlbumActivity, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemChildClick(view: View?, adapterPosition: Int) {
        // NO_POSITION means e.g. a holder being removed; such clicks are ignored.
        if (adapterPosition == RecyclerView.NO_POSITION)
            return
        Navigator.startEditAlbum(activity, ArrayList<AlbumPhoto>(activity.imageAdapter.getItems()), adapterPosition)
    }
}
