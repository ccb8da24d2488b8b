// Stand-in for the RongCloud IM SDK (not served by any registry): a command message (delivered to listeners, never stored or counted).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:CmdMsg", flag = MessageTag.NONE)
public class CommandMessage extends MessageContent {
    private String name;
    private String data;

    public static CommandMessage obtain(String name, String data) {
        CommandMessage message = new CommandMessage();
        message.name = name;
        message.data = data;
        return message;
    }

    public CommandMessage() {
    }

    public CommandMessage(byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            name = json.optString("name");
            data = json.optString("data");
        } catch (JSONException ignored) {
        }
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("data", data);
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static final Creator<CommandMessage> CREATOR = new Creator<CommandMessage>() {
        @Override
        public CommandMessage createFromParcel(Parcel source) {
            return new CommandMessage(source.createByteArray());
        }

        @Override
        public CommandMessage[] newArray(int size) {
            return new CommandMessage[size];
        }
    };
}
