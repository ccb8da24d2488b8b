/*
 * Routes clicks in the complaint form's image list by the id of the tapped view. The add button
 * opens the EasyPhotos album picker, the delete button removes the image at that position from the
 * activity's imageAdapter, and the image itself opens EditPostImageActivity at that position. The
 * picker is started with request code 1.
 */
package app.invite.complaint

import com.rentedex.app.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter.ClickableHolder
import com.rentedex.app.invite.activity.complaint.GoPlaintActivity
import com.rentedex.app.pages.image.EditPostImageActivity
import com.huantansheng.easyphotos.EasyPhotos
import app.image.ImageLoader

class ComplaintImageEventHandler(
    private val activity: GoPlaintActivity, recyclerView: RecyclerView
) : com.evvator.android.radwidget.recyclerview.RecyclerAdapter.OnItemClickListener(recyclerView) {

    override fun onItemClick(v: View?, position: Int) {
        when (v?.id) {
            R.id.add -> {
                // setCount caps the selection at imageAdapter.restCount. The !! requires
                // imageAdapter to be set before an add click.
                EasyPhotos.createAlbum(activity, true, ImageLoader.getInstance())
                    .setFileProviderAuthority("com.rentedex.app.fileprovider")
                    .setCount(activity.imageAdapter!!.restCount)
                    .start(1)
            }
            com.rentedex.app.R.id.delete -> {
                // This uses a safe call, so with no adapter a delete tap does nothing, unlike the
                // add and image branches.
                activity.imageAdapter?.remove(position)
            }
            R.id.image -> {
                EditPostImageActivity.launcher.launch(
                    activity,
                    position,
                    activity.imageAdapter!!.images
                )
            }
        }
    }
}
