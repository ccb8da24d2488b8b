/*
 * Caches a picked image's thumbnail view and delete button; PostImageAdapter loads the picture
 * into the first and gives both the shared click listener.
 */
package app.post.image

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

internal class ImagePostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image)
    val deleteButton: ImageButton = itemView.findViewById(com.rentedex.app.R.id.delete)
}
