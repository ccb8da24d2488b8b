/*
 * Handles taps on the virtual-lover image grid the same way as the life-service one. Add opens the
 * album limited to the free slots, delete removes the image at the position, and image opens the
 * editor with all images.
 */
package app.invite.publish.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity
import com.rentedex.app.pages.image.EditPostImageActivity
import com.rentedex.app.R

class VirtualLoverImageClickListener(private val activity: VirtualLoverPubActivity,view: RecyclerView): com.evvator.android.radwidget.recyclerview.RecyclerAdapter.OnItemClickListener(view) {
    override fun onItemClick(view: View?, position: Int) {
        when (view?.id) {
            R.id.add -> {
                // Request code 1 is what the activity's result handling sees. restCount caps the
                // number of picks. imageAdapter must be non-null here and in the image branch, or
                // !! throws.
                com.huantansheng.easyphotos.EasyPhotos.createAlbum(activity, true, ImageLoader.getInstance())
                    .setFileProviderAuthority("com.rentedex.app.fileprovider") // 设置 authority
                    .setCount(activity.imageAdapter!!.restCount)
                    .start(1)
            }
            // A null adapter makes delete do nothing instead of throwing.
            com.rentedex.app.R.id.delete -> activity.imageAdapter?.remove(position)
            R.id.image -> EditPostImageActivity.launcher.launch(activity, position, activity.imageAdapter!!.images)
        }
    }
}
