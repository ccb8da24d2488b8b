/*
 * Relays countdown ticks to LargeImageFragment.updateCountDownView. On finish, it marks the shown
 * photo burned, redraws its overlays and blurred image through refreshPhotoViews, and hides both
 * countdown views.
 */
package app.album.largeimage

import android.os.CountDownTimer
import android.view.View
import kotlinx.android.synthetic.main.fragment_album_image_large.*

class BurnCountDownTimer(private val fragment: LargeImageFragment, private val totalMillis: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        fragment.updateCountDownView(millisUntilFinished)
    }

    override fun onFinish() {
        fragment.image.isBurn = true
        fragment.refreshPhotoViews()
        fragment.cdpgTime.visibility = View.GONE
        fragment.tvTime.visibility = View.GONE
    }
}
