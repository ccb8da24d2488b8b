/*
 * Caches the add tile's image view so PostImageAdapter can attach its click listener on bind.
 */
package app.post.image

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

internal class AddImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val addImage: ImageView = itemView.findViewById(R.id.add)
}
