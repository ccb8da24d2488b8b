/*
 * Phone state listener that passes every state change to the superclass but forwards only the
 * ringing state, as onRinging on the given callback. Idle and off-hook states trigger nothing
 * here.
 */
package app.phone

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.tencent.qcloud.ugckit.utils.TelephonyUtil.OnTelephoneListener as PhoneStateCallback

class PhoneCallListener(private val iPhoneState: PhoneStateCallback) : PhoneStateListener() {

    override fun onCallStateChanged(state: Int, incomingNumber: String) {
        super.onCallStateChanged(state, incomingNumber)
        when (state) {
            TelephonyManager.CALL_STATE_RINGING -> {
                iPhoneState.onRinging()
            }
        }
    }
}
