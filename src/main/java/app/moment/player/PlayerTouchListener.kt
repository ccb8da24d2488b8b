/*
 * Tells a tap from a swipe on the player page. A downward drag past the touch slop hides the
 * cover, and a tap while the comment sheet is hidden toggles playback along with the cover. After
 * any event the sheet is hidden, its bar is removed, and the event is never consumed.
 */
package app.moment.player

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rentedex.app.R
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class PlayerTouchListener(
    val activity: TCVodPlayerActivity,
    val touchState: Ref.FloatRef
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The press position is kept in the shared FloatRef, so later MOVE and UP events
                // measure from it.
                touchState.element = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Only downward movement counts here; dragging upward leaves the cover alone.
                if (event.y - touchState.element > ViewConfiguration.getTouchSlop()) {
                    TCVodPlayerActivity.coverView(activity)?.visibility = View.GONE
                }
            }
            MotionEvent.ACTION_UP -> {
                // For example, with a slop of 8 px, lifting 5 px from the press point counts as a
                // tap.
                if (abs(event.y - touchState.element) <= ViewConfiguration.getTouchSlop() &&
                    TCVodPlayerActivity.sheetBehavior(activity).state == BottomSheetBehavior.STATE_HIDDEN) {
                    TCVodPlayerActivity.player(activity)?.let {
                        if (TCVodPlayerActivity.coverView(activity)?.visibility == View.VISIBLE) {
                            TCVodPlayerActivity.coverView(activity)?.visibility = View.GONE
                            it.resume()
                        } else {
                            TCVodPlayerActivity.coverView(activity)?.visibility = View.VISIBLE
                            it.pause()
                        }
                    }
                }
            }
        }

        TCVodPlayerActivity.sheetBehavior(activity).state = BottomSheetBehavior.STATE_HIDDEN
        val commentSheet = activity.findViewById<LinearLayout>(R.id.llComment)
        commentSheet.visibility = View.GONE
        return false
    }
}
