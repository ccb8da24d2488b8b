package app.post.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.rentedex.app.pages.image.EditPostImageActivity
import f.g.a.i.a.p_2
import f.g.a.i.b.f_2

/**
 * Shows the loaded bitmap in the preview holder's image view, or the error drawable if loading
 * fails.
 */
final class PreviewTarget(private val holder: EditPostImageActivity.PreviewViewHolder) : p_2<Bitmap>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        holder.imageView.setImageDrawable(errorDrawable)
    }

    override fun onResourceReady(resource: Bitmap, transition: f_2<in Bitmap>?) {
        holder.imageView.setImageBitmap(resource)
    }
}
