/*
 * Carries an appointment invitation between chat users: a type code, an order number, a user id,
 * the nicknames of the publisher and of the acceptor, and a title. For sending, the fields are
 * written as JSON under upper-case keys, and the byte-array constructor decodes them on arrival. A
 * separate Parcel form writes the same six fields in its own fixed order so the message can be
 * passed between Android components.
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
 * The tag value is the type name that links a received payload to this class, so the sender and
 * receiver need the same string.
 */
@DestructionTag(destructionFlag = 0)
@MessageTag(value = "PX:InviteMessage",flag = MessageTag.ISCOUNTED| MessageTag.ISPERSISTED)
public class InviteMessage extends MessageContent {

    /**
     * These are the values for appointmentType. A decoded payload without the type key gets 0,
     * which is TYPE_1.
     */
    public static final int TYPE_1=0;
    public static final int TYPE_2=1;
    public static final int TYPE_3=2;

    /**
     * These JSON key strings are used exactly as spelled. Changing one stops existing payloads
     * from filling that field on decode.
     */
    public static final String TYPE="APPOINTMENTTYPE";
    public static final String APPOINTMENTUSERID="APPOINTMENTUSERID";
    public static final String ORDERNO="ORDERNO";
    public static final String TITTLE="TITTLE";
    public static final String PUBLISHERNICKNAME="PUBLISHERNICKNAME";
    public static final String ACEPTNICKNAME="ACEPTNICKNAME";

    public int appointmentType ;
    public String orderNo;
    public String appointmentUserId;
    public String publisherNickName;//发布者自己的nickname
    public String aceptNickName;//接受者自己的nickname
    public String tittle;

    public static InviteMessage obtain() {
        return new InviteMessage();
    }

    public InviteMessage() {
    }

    public InviteMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            // If parsing fails here, the catch only logs it and every field keeps its default:
            // type 0 and null strings.
            JSONObject jsonObject = new JSONObject(jsonStr);

            this.appointmentType = (jsonObject.optInt(TYPE,0));
            // optString returns "" for a missing key, so absent string fields decode as "" rather
            // than null.
            this.appointmentUserId = (jsonObject.optString(APPOINTMENTUSERID));
            this.orderNo = (jsonObject.optString(ORDERNO));
            this.tittle = (jsonObject.optString(TITTLE));
            this.aceptNickName = (jsonObject.optString(ACEPTNICKNAME));
            this.publisherNickName = (jsonObject.optString(PUBLISHERNICKNAME));

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null string field is
            // sent as absent and decoded as "".
            jsonObj.put(TYPE, appointmentType);
            jsonObj.put(APPOINTMENTUSERID, appointmentUserId);
            jsonObj.put(ORDERNO, orderNo);
            jsonObj.put(PUBLISHERNICKNAME, publisherNickName);
            jsonObj.put(ACEPTNICKNAME, aceptNickName);
            jsonObj.put(TITTLE, tittle);

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes();

    }

    public String getAceptNickName() {
        return aceptNickName;
    }

    public int getAppointmentType() {
        return appointmentType;
    }

    public String getAppointmentUserId() {
        return appointmentUserId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPublisherNickName() {
        return publisherNickName;
    }

    public String getTittle() {
        return tittle;
    }

    public void setAceptNickName(String aceptNickName) {
        this.aceptNickName = aceptNickName;
    }

    public void setAppointmentType(int appointmentType) {
        this.appointmentType = appointmentType;
    }

    public void setAppointmentUserId(String appointmentUserId) {
        this.appointmentUserId = appointmentUserId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPublisherNickName(String publisherNickName) {
        this.publisherNickName = publisherNickName;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    /**
     * 读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public InviteMessage(Parcel in) {
        // Reads in the order writeToParcel writes: title, order number, user id, publisher
        // nickname, acceptor nickname, then type. Changing the order in only one of the two
        // methods shifts every later value. readString returns null for a null that was written,
        // so nulls survive here, unlike on the JSON path.
        this.tittle = in.readString();
        this.orderNo = in.readString();
        this.appointmentUserId = in.readString();
        this.publisherNickName = in.readString();
        this.aceptNickName = in.readString();
        this.appointmentType = in.readInt();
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
        dest.writeString(this.tittle);
        dest.writeString(this.orderNo);
        dest.writeString(this.appointmentUserId);
        dest.writeString(this.publisherNickName);
        dest.writeString(this.aceptNickName);
        dest.writeInt(this.appointmentType);
    }

    /**
     * 创建可序列化的InviteMessage类实例的接口。
     */
    public static final Parcelable.Creator<InviteMessage> CREATOR = new Parcelable.Creator<InviteMessage>() {
        @Override
        public InviteMessage createFromParcel(Parcel source) {
            return new InviteMessage(source);
        }

        @Override
        public InviteMessage[] newArray(int size) {
            return new InviteMessage[size];
        }
    };

    /**
     * Returns the JSON key constant, not this message's title; getTittle returns the title value.
     */
    public static String getTITTLE() {
        return TITTLE;
    }
}
