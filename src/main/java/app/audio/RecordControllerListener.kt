/*
 * Turns long-press and release gestures on the RecordImageView controller into recorder calls. It
 * reaches the activity's recorder, recording flag and finish or cancel routines through the static
 * accessors of RecordCeShiActivity. A press starts recording, and a release either cancels it or
 * finishes it, depending on the controller's progress.
 */
package app.audio

import app.audio.wav.RecordStatus
import app.util.ToastUtil2
import com.rentedex.app.R
import com.rentedex.app.record.activity.RecordCeShiActivity
import com.rentedex.app.record.view.RecordImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordControllerListener(private val activity: RecordCeShiActivity) : RecordImageView.ActionEvent {

    override fun onLongPress() {
        try {
            val recorder = RecordCeShiActivity.getRecorder(activity)!!
            // A recorder that is not ready is first prepared with a file name made of fourteen
            // digits (year, month, day, hour, minute and second of the current time), and then
            // started.
            if (recorder.getStatus() == RecordStatus.STATUS_NO_READY) {
                val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                val fileName = sdf.format(Date())
                RecordCeShiActivity.getRecorder(activity)!!.prepare(fileName)
                RecordCeShiActivity.getRecorder(activity)!!.startRecord()
            } else {
                RecordCeShiActivity.getRecorder(activity)!!.startRecord()
            }
            // The flag is raised only after startRecord returns. An IllegalStateException from
            // prepare or startRecord skips this line and is only printed.
            RecordCeShiActivity.setRecording(activity, true)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onActionUp() {
        // A progress below 3 counts as too short, so a toast is shown and the recording is
        // cancelled. Otherwise the recording is finished and the controller's angle is reset to 0.
        if (activity.findViewById<RecordImageView>(R.id.iv_controller).getProgress() < 3) {
            ToastUtil2.show("录音时间不低于3秒")
            RecordCeShiActivity.cancelRecording(activity)
        } else {
            RecordCeShiActivity.finishRecording(activity)
            activity.findViewById<RecordImageView>(R.id.iv_controller).setCurrentAngle(0f)
        }
    }
}
