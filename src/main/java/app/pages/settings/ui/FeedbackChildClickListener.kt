/*
 * Handles taps on child views of the feedback image list. The add control opens a picture selector
 * that gets the activity's current image list. The delete control removes the image at the tapped
 * position and animates its removal. Any other id is ignored.
 */
package app.pages.settings.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.picture.PictureSelector
import app.image.ImageLoader
import com.evvator.android.radwidget.recyclerview.RecyclerAdapter
import com.rentedex.app.pages.settings.FeedbackActivity
import io.rong.imkit.R

class FeedbackChildClickListener(private val activity: FeedbackActivity
                                 , view: RecyclerView) : RecyclerAdapter.OnItemClickListener(view) {

    override fun onItemChildClick(view: View?, position: Int) {
        when (view?.id) {
            R.id.add -> {
                PictureSelector.create(activity, true, ImageLoader.getInstance())
                        .setAuthority("com.rentedex.app.fileprovider")
                        .selectionList(activity.imageAdapter.images)
                        .forResult(1)
            }

            com.rentedex.app.R.id.delete -> {
                // The list is changed before notifyItemRemoved so the adapter reports the new
                // count; an out-of-range position makes removeAt throw.
                activity.imageAdapter.images.removeAt(position)
                activity.imageAdapter.notifyItemRemoved(position)
            }

            else -> {}
        }
    }
}
