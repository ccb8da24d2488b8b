/*
 * Carries one message of a truth-or-dare-style exchange: a mode code, an options string, an
 * authorize flag and the content text. For sending, encode writes these four fields as JSON, and
 * the byte-array constructor reads them back from the received bytes. The same fields also go
 * through a Parcel in a fixed order so the message can be passed between Android components.
 */
package com.rentedex.app.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息【真心话-经典模式或私密】消息
 */
@DestructionTag(destructionFlag = 0)
@MessageTag(value = "PX:TruthWordsMsg", flag = MessageTag.ISCOUNTED| MessageTag.ISPERSISTED)
public class TrueWordsMessage extends MessageContent {

    /**
     * These are the values for messageType. A decoded payload without the key gets 0, which
     * matches neither mode.
     */
    public static final int CLASSIC = 1;            /* 经典模式 */
    public static final int PRIVATE = 2;            /* 私密模式 */

    /**
     * These JSON keys are shared by encode and the byte-array constructor, so renaming one breaks
     * decoding of payloads that use the old name.
     */
    public static final String AUTHORIZE = "authorize";
    public static final String MESSAGETYPE = "messageType";
    public static final String CONTENT = "content";
    public static final String OPTIONS = "options";
    public static final String COMMANDPRIVATETRUEWORDS = "CommandPrivateTrueWords";

    public int messageType;
    public String options;
    /**
     * Decoded with optBoolean, so a missing key reads as false.
     */
    public boolean authorize;
    public String content;

    public static TrueWordsMessage obtain(int messageType, String options, boolean authorize, String content) {
        return new TrueWordsMessage(messageType, options, authorize, content);
    }

    public static TrueWordsMessage obtain() {
        return new TrueWordsMessage();
    }

    public TrueWordsMessage() {
    }

    public TrueWordsMessage(int messageType,String options, boolean authorize, String content) {
        this.messageType = messageType;
        this.options = options;
        this.authorize = authorize;
        this.content = content;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getOptions() {
        return options;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TrueWordsMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            // If parsing fails here, the catch only logs it: messageType stays 0, authorize stays
            // false, and options and content stay null.
            JSONObject jsonObject = new JSONObject(jsonStr);

            this.messageType = (jsonObject.optInt(MESSAGETYPE,0));
            this.options = (jsonObject.optString(OPTIONS));
            this.content = (jsonObject.optString(CONTENT));
            this.authorize = (jsonObject.optBoolean(AUTHORIZE));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(MESSAGETYPE, messageType);
            // A null options or content value is dropped by put, so the receiver decodes it as ""
            // through optString.
            jsonObj.put(OPTIONS, options);
            jsonObj.put(AUTHORIZE, authorize);
            jsonObj.put(CONTENT, content);

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes();

    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */

    public TrueWordsMessage(Parcel in) {
        // Must mirror the order in writeToParcel: type, options, authorize, content. authorize
        // travels as a single byte, 1 for true, and any nonzero byte reads back as true.
        this.messageType = in.readInt();
        this.options = in.readString();
        this.authorize = in.readByte() != 0;
        this.content = in.readString();
    }
    /**
     * 描述了包含在Parcelable对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * 将类的数据写入外部提供的Parcel中。
     *
     * @param dest 对象被写入的Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.messageType);
        dest.writeString(this.options);
        dest.writeByte(this.authorize ? (byte) 1 : (byte) 0);
        dest.writeString(this.content);
    }
    /**
     * 创建可序列化的TrueWordsMessage类实例的接口。
     */
    public static final Parcelable.Creator<TrueWordsMessage> CREATOR = new Parcelable.Creator<TrueWordsMessage>() {
        @Override
        public TrueWordsMessage createFromParcel(Parcel source) {
            return new TrueWordsMessage(source);
        }
        @Override
        public TrueWordsMessage[] newArray(int size) {
            return new TrueWordsMessage[size];
        }
    };
}
