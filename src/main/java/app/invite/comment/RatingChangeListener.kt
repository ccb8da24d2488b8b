/*
 * Shows a word for the star rating in text_txt each time the rating bar changes.
 */
package app.invite.comment

import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.invite.activity.comment.GoCommentActivity
import per.wsj.library.AndRatingBar

/**
 * RatingBar变化监听器
 */
class RatingChangeListener(private val activity: GoCommentActivity) : AndRatingBar.OnRatingChangeListener {

    override fun onRatingChanged(andRatingBar: AndRatingBar?, rating: Float) {
        // The bands split exactly at 3. A rating of 4.5 shows "满意", 2.5 shows "差", and only 3.0
        // gets "一般".
        when {
            rating > 3f -> {
                activity.findViewById<TextView>(R.id.text_txt).text = "满意"
            }
            rating < 3f -> {
                activity.findViewById<TextView>(R.id.text_txt).text = "差"
            }
            else -> {
                activity.findViewById<TextView>(R.id.text_txt).text = "一般"
            }
        }
    }
}
