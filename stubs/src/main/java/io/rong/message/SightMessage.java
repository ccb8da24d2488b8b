// Stand-in for the RongCloud IM SDK (not served by any registry): the short video message content (a recorded file and its length in seconds).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MessageContent {
    private Uri uri;
    private int duration;

    public static SightMessage obtain(Uri uri, int duration) {
        SightMessage message = new SightMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    public SightMessage() {
    }

    public SightMessage(byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            String u = json.optString("uri");
            uri = u.isEmpty() ? null : Uri.parse(u);
            duration = json.optInt("duration");
        } catch (JSONException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("uri", uri == null ? null : uri.toString());
            json.put("duration", duration);
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel source) {
            return new SightMessage(source.createByteArray());
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
