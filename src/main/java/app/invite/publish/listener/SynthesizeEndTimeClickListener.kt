package app.invite.publish.listener

import android.view.View
import app.common.util.TimePickerHelper
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity

/**
 * A click opens the time picker and passes the result to SynthesizeEndTimeListener, so this
 * listener only sets the end time.
 */
class SynthesizeEndTimeClickListener(val activity: SynthesizePubActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        TimePickerHelper.showTimePicker(activity, SynthesizeEndTimeListener(this))
    }
}
