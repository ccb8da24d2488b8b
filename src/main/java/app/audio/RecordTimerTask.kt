/*
 * Ticks a recording session kept on RecordCeShiActivity. It is a Runnable that bumps the
 * activity's tick count and posts MSG_TICK to its handler, and it ends the recording by itself at
 * a limit.
 */
package app.audio

import com.rentedex.app.R
import com.rentedex.app.record.activity.RecordCeShiActivity
import com.rentedex.app.record.view.RecordImageView

class RecordTimerTask(private val activity: RecordCeShiActivity) : Runnable {

    /**
     * Does nothing unless recording. Each tick advances the count and posts MSG_TICK.
     */
    override fun run() {
        if (RecordCeShiActivity.isRecording(activity)) {
            RecordCeShiActivity.setTickCount(activity, RecordCeShiActivity.getTickCount(activity) + 1)
            RecordCeShiActivity.getTickCount(activity)
            RecordCeShiActivity.getHandler(activity).sendEmptyMessage(RecordCeShiActivity.MSG_TICK)
            // When the count reaches the controller's max angle (for example, tick 60 with a max
            // of 60), recording is finished, the angle is reset and the flag is cleared, so later
            // runs do nothing.
            if (RecordCeShiActivity.getTickCount(activity) >= activity.findViewById<RecordImageView>(R.id.iv_controller).getMaxAngle()) {
                RecordCeShiActivity.finishRecording(activity)
                activity.findViewById<RecordImageView>(R.id.iv_controller).setCurrentAngle(0f)
                RecordCeShiActivity.setRecording(activity, false)
            }
        }
    }
}
