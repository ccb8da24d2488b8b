// Stand-in for the RongCloud IM SDK (not served by any registry): the location message content (sent by the location plugin).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;

    /**
     * Takes no map image Uri, unlike the SDK's LocationMessage.obtain, so only coordinates and the
     * place name are carried and encoded.
     */
    public static LocationMessage obtain(double lat, double lng, String poi) {
        LocationMessage message = new LocationMessage();
        message.lat = lat;
        message.lng = lng;
        message.poi = poi;
        return message;
    }

    public LocationMessage() {
    }

    public LocationMessage(byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            lat = json.optDouble("latitude");
            lng = json.optDouble("longitude");
            poi = json.optString("poi");
        } catch (JSONException ignored) {
        }
    }

    public String getPoi() {
        return poi;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("latitude", lat);
            json.put("longitude", lng);
            json.putOpt("poi", poi);
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source.createByteArray());
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };
}
