/*
 * Routes clicks in the post screen's image grid by the id of the clicked view. The add view opens
 * the picture selector, an image opens the editor at its position with the full image list, and
 * delete removes the image at that position.
 */
package app.moments.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.picture.PictureSelector
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.image.EditPostImageActivity
import com.rentedex.app.pages.moments.PostMomentActivity
import com.rentedex.app.R

class PostImageClickListener(private val activity: PostMomentActivity, recyclerView: RecyclerView)
    : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

    override fun onItemClick(v: View?, position: Int) {
        when (v?.id) {
            // The picker gets the adapter's currently selected paths along with the app's file
            // provider authority, and is started with request code 1.
            R.id.add -> PictureSelector.create(activity, true, ImageLoader.getInstance())
                    .authority("com.rentedex.app.fileprovider")
                    .selectedList(activity.imageAdapter.selectedPaths)
                    .forResult(1)
            com.rentedex.app.R.id.image -> {
                // Passes the clicked position together with the whole image list, so the editor
                // receives every image and not only the clicked one.
                EditPostImageActivity.launch(activity, position, activity.imageAdapter.images)
            }
            com.rentedex.app.R.id.delete -> activity.imageAdapter.removeImage(position)
        }
    }
}
