// Stand-in for the RongCloud IM SDK (not served by any registry): keeps each vendor channel's push token and turns a vendor's
// raw push (JSON with targetId, title and content) into an "arrived" broadcast for the app's PushMessageReceiver.
package io.rong.push;

import android.content.Context;
import android.content.Intent;

import io.rong.push.notification.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final Map<PushType, String> tokens = new EnumMap<>(PushType.class);

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onReceiveToken(Context context, PushType pushType, String token) {
        tokens.put(pushType, token);
    }

    public synchronized String getToken(PushType pushType) {
        return tokens.get(pushType);
    }

    public void onPushRawData(Context context, PushType pushType, String data) {
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            return;
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_ARRIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("pushType", pushType.name());
        intent.putExtra("targetId", json.optString("targetId", null));
        intent.putExtra("pushTitle", json.optString("title", null));
        intent.putExtra("pushContent", json.optString("content", null));
        context.sendBroadcast(intent);
    }
}
