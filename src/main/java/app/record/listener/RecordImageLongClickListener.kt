/*
 * Forwards a long press to the actionEvent of the RecordImageView, if one is set, and returns true
 * so that the long press counts as consumed even when nothing is set.
 */
package app.record.listener

import android.view.View
import com.rentedex.app.record.view.RecordImageView

class RecordImageLongClickListener(val iv : RecordImageView): View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        var event = iv.actionEvent
        event?.onLongPress()

        return true //消费长按事件
    }
}
