/*
 * Routes taps in the post's image grid by view id: delete removes the image at that position, add
 * opens the EasyPhotos album, and image opens the editor.
 */
package app.moment.publish

import com.rentedex.app.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.image.EditPostImageActivity
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity

class MediaItemClickListener(
    private val activity: PostMomentVideoActivity,
    view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(v: View?, position: Int) {
        when (v?.id) {
            com.rentedex.app.R.id.delete -> activity.imageAdapter.remove(position)
            // setSelectedPhotoPaths keeps the images already chosen checked in the album, and
            // start(1) sends the result back to the activity under request code 1.
            com.rentedex.app.R.id.add -> com.huantansheng.easyphotos.EasyPhotos.createAlbum(activity, true, ImageLoader.getInstance())
                .setFileProviderAuthority("com.rentedex.app.fileprovider")
                .setSelectedPhotoPaths(activity.imageAdapter.selectedPaths)
                .start(1)
            // The editor receives the whole image list plus the tapped index.
            com.rentedex.app.R.id.image -> EditPostImageActivity
                .launch(activity, position, activity.imageAdapter.images)
            else -> {
            }
        }
    }
}
