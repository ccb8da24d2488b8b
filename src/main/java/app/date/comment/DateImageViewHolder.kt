/*
 * Row holder for DateImageAdapter that looks up the single image view shown in each square cell.
 */
package app.date.comment

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R

class DateImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.image)
}
