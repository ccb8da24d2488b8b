/*
 * Routes taps inside the traveling screen's image list by child view id to add, delete or edit an
 * image. The activity's imageAdapter is shared by all three branches, supplying the remaining slot
 * count, removal and the image list.
 */
package app.invite.publish.listener

import com.rentedex.app.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.picture.PictureSelector
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity
import com.rentedex.app.pages.image.EditPostImageActivity

class TravelingImageClickHandler(val activity: InviteTravelingPubActivity,view: RecyclerView) :
    com.evvator.android.radwidget.recyclerview.RecyclerAdapter.OnItemClickListener(view) {
    override fun onItemClick(view: View?, position: Int) {
        when (view?.id) {
            // The picker is capped at restCount so the list cannot exceed its free slots; picked
            // images return to the activity with request code 1.
            R.id.add -> PictureSelector.create(activity, true, ImageLoader.getInstance())
                .authority("com.rentedex.app.fileprovider")
                .maxSelectNum(activity.imageAdapter!!.restCount)
                .forResult(1)
            // Delete uses a safe call and does nothing without an adapter, unlike the add and
            // image branches whose !! throws.
            com.rentedex.app.R.id.delete -> activity.imageAdapter?.remove(position)
            // The editor gets the tapped position and the full list, so it opens on the chosen
            // picture.
            R.id.image -> EditPostImageActivity.launcher
                .launch(activity, position,activity.imageAdapter!!.images)
        }
    }
}
