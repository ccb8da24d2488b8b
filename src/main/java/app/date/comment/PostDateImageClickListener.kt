/*
 * Dispatches clicks in the post-date image grid by view id. The add view opens the picture picker,
 * delete removes the image at the clicked position, and image opens the edit screen for it.
 */
package app.date.comment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.picture.PictureSelector
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.date.PostDateActivity
import com.rentedex.app.pages.image.EditPostImageActivity
import com.rentedex.app.R

class PostDateImageClickListener(private val activity: PostDateActivity, recyclerView: RecyclerView?) : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

    override fun onItemClick(view: View?, position: Int) {
        when (view?.id) {
            // The picker starts from the images already chosen, allows one selection, and returns
            // its result under request code 1.
            R.id.add -> PictureSelector.create(activity, true, ImageLoader.getInstance())
                    .setFileProviderAuthority("com.rentedex.app.fileprovider")
                    .setSelectedList(activity.getImageAdapter().getSelectedImages())
                    .setMaxSelectNum(1)
                    .forResult(1)

            com.rentedex.app.R.id.delete -> activity.getImageAdapter().removeImage(position)

            com.rentedex.app.R.id.image -> {
                EditPostImageActivity.launcher.launch(activity, position, activity.getImageAdapter().getImages())
            }
        }

    }

}
