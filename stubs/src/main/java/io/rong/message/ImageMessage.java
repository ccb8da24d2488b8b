// Stand-in for the RongCloud IM SDK (not served by any registry): the image message content (a picked image file, sent by the image plugins).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri uri;
    private boolean full;

    /**
     * Takes a single file Uri, unlike the SDK's ImageMessage.obtain, which takes a thumbnail Uri
     * and a local Uri; no thumbnail is made or encoded here.
     */
    public static ImageMessage obtain(Uri uri, boolean full) {
        ImageMessage message = new ImageMessage();
        message.uri = uri;
        message.full = full;
        return message;
    }

    public ImageMessage() {
    }

    public ImageMessage(byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            String u = json.optString("uri");
            uri = u.isEmpty() ? null : Uri.parse(u);
            full = json.optBoolean("full");
        } catch (JSONException ignored) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("uri", uri == null ? null : uri.toString());
            json.put("full", full);
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
