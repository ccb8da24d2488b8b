/*
 * Glide target that draws a loaded bitmap, or the error drawable on failure, into the preview
 * holder's image view.
 */
package app.post.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.rentedex.app.pages.image.EditPostImageActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

final class PreviewTarget(private val holder: EditPostImageActivity.PreviewViewHolder) : SimpleTarget<Bitmap>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The error drawable may be null, which clears the view.
        holder.imageView.setImageDrawable(errorDrawable)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        holder.imageView.setImageBitmap(resource)
    }
}
