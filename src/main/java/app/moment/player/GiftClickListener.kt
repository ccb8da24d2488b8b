/*
 * Opens the gift picker for the moment's author. It passes the moment and the count currently
 * shown in giftText, and waits for a result with request code 100.
 */
package app.moment.player

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.rentedex.app.bean.Moment
import com.rentedex.app.pages.gift.SelectFlowerGift_VideoActivity
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

internal class GiftClickListener(
    private val overlay: TCVodPlayerActivity.VideoOverlay,
    private val moment: Moment,
    private val giftText: TextView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val intent = Intent(overlay.activity, SelectFlowerGift_VideoActivity::class.java)
        intent.putExtra("target_id", moment.userId)
        intent.putExtra("MONENT", moment)
        // parseInt throws NumberFormatException if the text is not a plain integer, for example
        // when it is empty.
        intent.putExtra("COUNT", Integer.parseInt(giftText.text.toString()))
        overlay.activity.startActivityForResult(intent, 100)
    }
}
