/*
 * Routes taps inside GoRetreatActivity's image grid by the id of the tapped child view. The add
 * view opens the photo album, delete removes the image at that position, and the image view opens
 * the post image editor.
 */
package app.invite.retreat.ui

import com.rentedex.app.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.rentedex.app.invite.activity.retreat.GoRetreatActivity
import com.rentedex.app.pages.image.EditPostImageActivity
import com.huantansheng.easyphotos.EasyPhotos

class ImageAdapterClickListener(private val activity: GoRetreatActivity, view: RecyclerView?) : com.evvator.android.radwidget.recyclerview.RecyclerAdapter.OnItemClickListener(view) {
    override fun onItemClick(view: View?, position: Int) {
        when(view?.id) {
            R.id.add -> {
                // The album allows only imageAdapter.restCount more photos and is started with
                // request code 1, so the picked photos come back to the activity under that code.
                EasyPhotos.createAlbum(activity, true, ImageLoader.getInstance()).setFileProviderAuthority("com.rentedex.app.fileprovider").setCount(activity.imageAdapter!!.restCount).start(1)
            }
            com.rentedex.app.R.id.delete -> {
                activity.imageAdapter?.remove(position)
            }
            R.id.image -> {
                // The editor receives the tapped position together with the adapter's whole images
                // list.
                EditPostImageActivity.launch(activity, position, activity.imageAdapter!!.images)
            }
        }
    }
}
