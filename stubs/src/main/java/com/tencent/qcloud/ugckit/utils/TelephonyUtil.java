// Stand-in for Tencent UGCKit (not served by any registry): forwards the phone's call state (ringing, off-hook,
// idle) to one listener through Android's TelephonyManager.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.qcloud.ugckit.UGCKit;

/**
 * One shared instance; initPhoneListener registers at most one call-state listener, does nothing
 * without the kit's app context, and drops it when the system throws SecurityException, so a later
 * call can retry; uninitPhoneListener unregisters it.
 */
public class TelephonyUtil {
    public interface OnTelephoneListener {
        void onRinging();

        void onOffhook();

        void onIdle();
    }

    private static TelephonyUtil sInstance;
    private OnTelephoneListener mListener;
    private PhoneStateListener mPhoneListener;

    public static synchronized TelephonyUtil getInstance() {
        if (sInstance == null) {
            sInstance = new TelephonyUtil();
        }
        return sInstance;
    }

    public void setOnTelephoneListener(OnTelephoneListener listener) {
        mListener = listener;
    }

    public void initPhoneListener() {
        Context context = UGCKit.getAppContext();
        if (context == null || mPhoneListener != null) return;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return;
        mPhoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                OnTelephoneListener l = mListener;
                if (l == null) return;
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        l.onRinging();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        l.onOffhook();
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        l.onIdle();
                        break;
                }
            }
        };
        try {
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            mPhoneListener = null;
        }
    }

    public void uninitPhoneListener() {
        Context context = UGCKit.getAppContext();
        if (context == null || mPhoneListener == null) return;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        mPhoneListener = null;
    }
}
