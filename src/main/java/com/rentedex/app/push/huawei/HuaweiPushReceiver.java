/*
 * Bridges Huawei push callbacks into the Rong push SDK. Each token the base class receives is
 * handed to Rong's PushManager under the HUAWEI type. Each pass-through payload is forwarded as
 * UTF-8 text before the base handler runs. Connection state is only logged.
 */
package com.rentedex.app.push.huawei;

import android.content.Context;
import android.os.Bundle;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;

import java.nio.charset.StandardCharsets;

public class HuaweiPushReceiver extends org.android.agoo.huawei.HuaweiPushReceiver {

    public final static String TAG = "HuaweiPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        // Runs after the base class has handled the token, so both sides get the same value.
        PushManager.getInstance().onReceiveToken(context, PushType.HUAWEI, token);
    }

    // 应用侧自己进行消息处理
    @Override
    public boolean onPushMsg(Context context, byte[] data, Bundle bundle) {
        RLog.d("HMSReceiver", "onPushMsg");
        try {
            // Any failure in decoding or forwarding is printed and swallowed, so super.onPushMsg
            // still runs below.
            String content = new String(data, StandardCharsets.UTF_8);
            // 华为的透传消息交由融云 SDK 处理
            PushManager.getInstance().onPushRawData(context, PushType.HUAWEI, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPushMsg(context, data, bundle);
        // Reports the message as handled whether or not forwarding succeeded.
        return true;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        // 输出推送连接状态
        RLog.e("HMSReceiver", "The current push status： " + (pushState ? "Connected" : "Disconnected"));
    }

}
