/*
 * Routes a tap on a profile album item: on the signed-in user's own profile it opens the album
 * editor for a result, otherwise it opens the viewed user's photo gallery at the tapped photo.
 */
package app.user.album

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.Constants
import com.rentedex.app.pages.album.UserAlbumGalleryActivity
import com.rentedex.app.pages.user.album.MyAlbumActivity

class AlbumItemClickListener(private val fragment: PhotoAlbumFragment, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(itemView: View?, itemPosition: Int) {
        // A row that is no longer bound to an adapter position is ignored.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }

        val activity = fragment.profileActivity

        // profileActivity must be set before any tap or the !! throws; the editor's result returns
        // to the fragment under REQUEST_EDIT_ALBUM.
        if (activity!!.checkMySelf()) {
            fragment.startActivityForResult(Intent(fragment.activity, MyAlbumActivity::class.java), Constants.REQUEST_EDIT_ALBUM);
        } else {
            val detail = fragment.profileActivity?.detail
            // With no detail or no photo list the tap does nothing.
            detail?.photo?.let { photo ->
                UserAlbumGalleryActivity.start(fragment.activity as Context, fragment.profileActivity!!.userId, photo, itemPosition)
            }
        }
    }
}
