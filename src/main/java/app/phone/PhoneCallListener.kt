package app.phone

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import app.audio.state.PhoneStateCallback

/**
 * Forwards only the ringing state. Idle and off-hook changes are ignored.
 */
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
