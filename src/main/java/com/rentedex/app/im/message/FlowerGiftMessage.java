/*
 * Defines a chat message that carries a gift, identified by an integer type code from 11 to 34
 * plus an optional order id. For sending, encode turns the message into JSON, adding the sender's
 * user info and burn-after-read settings, and the byte-array constructor reads that JSON back on
 * the receiving side. For passing the message between Android components, a Parcel form holds the
 * same data in a fixed field order. Static lookups turn a type code into display text (an amount
 * and a name) and into three sizes of icon resource, each with an empty or 0 fallback for codes it
 * does not know.
 */
package com.rentedex.app.im.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.rentedex.app.R;

import app.chat.message2.FlowerGiftMessageHandler;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.DestructionTag;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息【礼物】
 */
@DestructionTag(destructionFlag = 0)
@MessageTag(value = "PX:FlowerGiftMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, messageHandler = FlowerGiftMessageHandler.class)
public class FlowerGiftMessage extends MessageContent {
   /**
    * Gift codes run without gaps from 11 (SHELL) to 34 (TOWER). Every lookup method below switches
    * on exactly these values and returns its default for anything else, including 0.
    */
   public static final int SHELL = 11;/* 贝壳 */
   public static final int STARFISH = 12;/* 海星 */
   public static final int FISH = 13;/* 小鱼 */
   public static final int JELLYFISH = 14;/* 水母 */
   public static final int CRAB = 15;/* 螃蟹 */
   public static final int HIPPOCAMPUS = 16;/* 海马 */
   public static final int OCTOPUS = 17;/* 章鱼 */

   public  static final int DOLPHIN = 18;/* 海豚 */
   /**
    * From HAND_CLAP (19) onward, the icon lookups use numbered drawables whose index is the code
    * minus 18. So HAND_CLAP maps to flower_gift1 and TOWER (34) to flower_gift16. Codes 11 to 18
    * use named mipmap resources instead.
    */
   public static final int HAND_CLAP=19;/* 鼓掌 */
    public static final int LOVE=20;/* 爱心 */
    public static final int GOOD_NIGHT=21;/* 晚安 */
    public static final int FOCUS_ON=22;/* 求关注 */
    public static final int FIREWORKS=23;/* 烟火 */
    public static final int LOLLIPOP=24;/* 棒棒糖 */
    public static final int WHOLE_LIFE=25;/* 一生一世 */
    public static final int PEACH_BLOSSOM=26;/* 桃花符 */
    public static final int CHEERS=27;/* 干杯 */
    public static final int BEAR=28;/* 告白小熊 */
    public static final int BALLOON=29;/* 热气球 */
    public static final int SUPER_CAR=30;/* 超级跑车 */
    public static final int YACHT=31;/* 游艇 */
    public static final int AIRCRAFT=32;/* 飞机 */
    public static final int ROCKET=33;/* 火箭 */
    public static final int TOWER=34;/* 城堡 */


    public static final int STATUS_INIT = 0; //初始状态

    public static final int STATUS_RECEIVED = 1; //礼物消息接受信息

    public static final int STATUS_REFUNDED = 2;  //退款消息

    /**
     * These are the JSON keys shared by encode and the byte-array constructor. Renaming either key
     * stops payloads built with the old key from decoding into these fields.
     */
    public static final String GIFT_TYPE = "giftType";
    public static final String ORDER_ID = "orderId";

    /**
     * Holds one of the gift codes above. It is 0 when decoding found no giftType key or failed
     * before reaching it.
     */
    public int giftType;
    /**
     * Optional order reference. encode leaves it out when it is null or empty, and decoding turns
     * a missing key into "" rather than null, so a null order id comes back as an empty string
     * after a JSON round trip.
     */
    public String orderId;

    /**
     * The factories only delegate to the matching constructor. This one-argument form leaves
     * orderId null.
     */
    public static FlowerGiftMessage obtain(int giftType) {
        return new FlowerGiftMessage(giftType);
    }
    public static FlowerGiftMessage obtain(int giftType,String orderId) {
        return new FlowerGiftMessage(giftType,orderId);
    }
    public static FlowerGiftMessage obtain() {
        return new FlowerGiftMessage();
    }

    public FlowerGiftMessage() {
    }

    public FlowerGiftMessage(int giftType) {
        this.giftType = giftType;
    }
    public FlowerGiftMessage(int giftType,String orderId) {
        this.giftType = giftType;
        this.orderId = orderId;
    }
    public FlowerGiftMessage(byte[] data) {
        // Decodes with the platform default charset, which is the same default that encode uses
        // through getBytes().
        String jsonStr = new String(data);
        try {
            // If the bytes are not a JSON object, this throws and the catch only logs it, so every
            // field keeps its default (giftType 0, orderId null).
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.giftType = (jsonObject.optInt(GIFT_TYPE,0));
            this.orderId = jsonObject.optString(ORDER_ID);

            // User info, the burn flag and the burn duration are read only when their keys exist.
            // getBoolean and getLong throw on a value of the wrong type, which skips the keys
            // after it but keeps the gift type and order id already set.
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("isBurnAfterRead")) {
                setDestruct(jsonObject.getBoolean("isBurnAfterRead"));
            }
            if (jsonObject.has("burnDuration")) {
                setDestructTime(jsonObject.getLong("burnDuration"));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // Builds the JSON shape that the byte-array constructor reads, so any key added here needs
        // a matching read there.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(GIFT_TYPE, giftType);
            if (!TextUtils.isEmpty(orderId)) {
                jsonObj.put(ORDER_ID, orderId);
            }

            // The user key is written only when getJSONUserInfo yields an object, which matches
            // the has("user") check on decode.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            // The burn settings are written on every encode, even when burning is off, so a
            // receiver always finds both keys.
            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            // A failure here is only logged, and the method still returns whatever keys were put
            // before the exception.
            RLog.e("JSONException", e.getMessage());
        }
        // Uses the platform default charset, which matches the new String(data) used when
        // decoding.
        return jsonObj.toString().getBytes();
    }


    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Maps a gift code to its amount text; for example, CRAB (15) gives "5200朵" and an unknown
     * code gives "". Some codes share a value, such as SHELL and HAND_CLAP at "100朵", and CRAB and
     * BEAR at "5200朵", so the text cannot be mapped back to a single code.
     */
    public static String getGiftAmount(int giftType) {
        String amount = "";
        switch (giftType) {
            case SHELL:
                amount = "100朵";
                break;
            case STARFISH:
                amount = "500朵";
                break;
            case FISH:
                amount = "1800朵";
                break;
            case JELLYFISH:
                amount = "2800朵";
                break;
            case CRAB:
                amount = "5200朵";
                break;
            case HIPPOCAMPUS:
                amount = "18800朵";
                break;
            case OCTOPUS:
                amount = "38800朵";
                break;
            case DOLPHIN:
                amount = "88800朵";
                break;
            case   HAND_CLAP:
                amount ="100朵";
                break;
            case  LOVE:
                amount =" 200朵";
                break;
            case  GOOD_NIGHT:
                amount ="300朵";
                break;
            case   FOCUS_ON:
                amount ="500朵";
                break;
            case  FIREWORKS:
                amount =" 800朵";
                break;
            case   LOLLIPOP:
                amount ="1000朵";
                break;
            case WHOLE_LIFE:
                amount ="1314朵";
                break;
            case PEACH_BLOSSOM :
                amount = "2020朵";
                break;
            case CHEERS :
                amount = "3000朵";
                break;
            case   BEAR:
                amount = "5200朵";
                break;
            case  BALLOON:
                amount ="10000朵";
                break;
            case  SUPER_CAR:
                amount ="30000朵";
                break;
            case YACHT:
                amount ="50000朵";
                break;
            case  AIRCRAFT:
                amount ="100000朵";
                break;
            case ROCKET:
                amount ="202000朵";
                break;
            case TOWER:
                amount ="520000朵";
                break;

            default:
                break;
        }
        return amount;
    }
    /**
     * Passes "" as the fallback, so an unknown code yields an empty name.
     */
    public static String getGiftDesc(int type) {
        return getGiftDesc(type, "");
    }

    /**
     * The second parameter is really the fallback value. It is returned unchanged for codes
     * outside 11 to 34 and overwritten with the gift name otherwise. For example, getGiftDesc(99,
     * "x") returns "x" while getGiftDesc(OCTOPUS, "x") returns "章鱼".
     */
    public static String getGiftDesc(int giftType, String amount) {
        switch (giftType) {
            case SHELL:
                amount = "贝壳";
                break;
            case STARFISH:
                amount = "海星";
                break;
            case FISH:
                amount = "小鱼";
                break;
            case JELLYFISH:
                amount = "水母";
                break;
            case CRAB:
                amount = "螃蟹";
                break;
            case HIPPOCAMPUS:
                amount = "海马";
                break;
            case OCTOPUS:
                amount = "章鱼";
                break;
            case DOLPHIN:
                amount = "海豚";
                break;
            case   HAND_CLAP:
                amount ="鼓掌";
                break;
            case  LOVE:
                amount ="爱心";
                break;
            case  GOOD_NIGHT:
                amount ="晚安";
                break;
            case   FOCUS_ON:
                amount ="求关注";
                break;
            case  FIREWORKS:
                amount = "烟火";
                break;
            case   LOLLIPOP:
                amount = "棒棒糖";
                break;
            case WHOLE_LIFE:
                amount = "一生一世";
                break;
            case PEACH_BLOSSOM :
                amount = "桃花符";
                break;
            case CHEERS :
                amount = "干杯";
                break;
            case   BEAR:
                amount ="告白小熊";
                break;
            case  BALLOON:
                amount = "热气球";
                break;
            case  SUPER_CAR:
                amount ="超级跑车";
                break;
            case YACHT:
                amount ="游艇";
                break;
            case  AIRCRAFT:
                amount = "飞机";
                break;
            case ROCKET:
                amount ="火箭";
                break;
            case TOWER:
                amount = "宠爱城堡";
                break;

            default:
                break;
        }
        return amount;
    }

    /**
     * Returns the resource id of the gift's icon, or 0 for an unknown code. Android treats 0 as no
     * resource, so callers need to check for it before loading an image.
     */
    public static int getGiftIco(int giftType) {
        int ico = 0;
        switch (giftType) {
            case SHELL:
                ico = R.mipmap.ic_gift_shell;
                break;
            case STARFISH:
                ico = R.mipmap.ic_gift_starfish;
                break;
            case FISH:
                ico = R.mipmap.ic_gift_fish;
                break;
            case JELLYFISH:
                ico = R.mipmap.ic_gift_jellyfish;
                break;
            case CRAB:
                ico = R.mipmap.ic_gift_crab;
                break;
            case HIPPOCAMPUS:
                ico = R.mipmap.ic_gift_hippocampus;
                break;
            case OCTOPUS:
                ico = R.mipmap.ic_gift_octopus;
                break;
            case DOLPHIN:
                ico = R.mipmap.ic_gift_dolphin;
                break;
            case   HAND_CLAP:
                ico =R.drawable.flower_gift1;
                break;
            case  LOVE:
                ico = R.drawable.flower_gift2;
                break;
            case  GOOD_NIGHT:
                ico =R.drawable.flower_gift3;
                break;
            case   FOCUS_ON:
                ico =R.drawable.flower_gift4;
                break;
            case  FIREWORKS:
                ico = R.drawable.flower_gift5;
                break;
            case   LOLLIPOP:
                ico = R.drawable.flower_gift6;
                break;
            case WHOLE_LIFE:
                ico = R.drawable.flower_gift7;
                break;
            case PEACH_BLOSSOM :
                ico = R.drawable.flower_gift8;
                break;
            case CHEERS :
                ico = R.drawable.flower_gift9;
                break;
            case   BEAR:
                ico = R.drawable.flower_gift10;
                break;
            case  BALLOON:
                ico =R.drawable.flower_gift11;
                break;
            case  SUPER_CAR:
                ico = R.drawable.flower_gift12;
                break;
            case YACHT:
                ico =R.drawable.flower_gift13;
                break;
            case  AIRCRAFT:
                ico = R.drawable.flower_gift14;
                break;
            case ROCKET:
                ico = R.drawable.flower_gift15;
                break;
            case TOWER:
                ico = R.drawable.flower_gift16;
                break;

            default:
                break;
        }
        return ico;
    }


    /**
     * Differs from getGiftIco only for codes 11 to 18, which get the ic_item_gift_* mipmaps. Codes
     * 19 to 34 return the same flower_gift drawables as getGiftIco, and unknown codes return 0.
     */
    public static int getGiftItemIco(int giftType) {
        int ico = 0;
        switch (giftType) {
            case SHELL:
                ico = R.mipmap.ic_item_gift_shell;
                break;
            case STARFISH:
                ico = R.mipmap.ic_item_gift_starfish;
                break;
            case FISH:
                ico = R.mipmap.ic_item_gift_fish;
                break;
            case JELLYFISH:
                ico = R.mipmap.ic_item_gift_jellyfish;
                break;
            case CRAB:
                ico = R.mipmap.ic_item_gift_crab;
                break;
            case HIPPOCAMPUS:
                ico = R.mipmap.ic_item_gift_hippocampus;
                break;
            case OCTOPUS:
                ico = R.mipmap.ic_item_gift_octopus;
                break;
            case DOLPHIN:
                ico = R.mipmap.ic_item_gift_dolphin;
                break;
            case   HAND_CLAP:
                ico =R.drawable.flower_gift1;
                break;
            case  LOVE:
                ico = R.drawable.flower_gift2;
                break;
            case  GOOD_NIGHT:
                ico =R.drawable.flower_gift3;
                break;
            case   FOCUS_ON:
                ico =R.drawable.flower_gift4;
                break;
            case  FIREWORKS:
                ico = R.drawable.flower_gift5;
                break;
            case   LOLLIPOP:
                ico = R.drawable.flower_gift6;
                break;
            case WHOLE_LIFE:
                ico = R.drawable.flower_gift7;
                break;
            case PEACH_BLOSSOM :
                ico = R.drawable.flower_gift8;
                break;
            case CHEERS :
                ico = R.drawable.flower_gift9;
                break;
            case   BEAR:
                ico = R.drawable.flower_gift10;
                break;
            case  BALLOON:
                ico =R.drawable.flower_gift11;
                break;
            case  SUPER_CAR:
                ico = R.drawable.flower_gift12;
                break;
            case YACHT:
                ico =R.drawable.flower_gift13;
                break;
            case  AIRCRAFT:
                ico = R.drawable.flower_gift14;
                break;
            case ROCKET:
                ico = R.drawable.flower_gift15;
                break;
            case TOWER:
                ico = R.drawable.flower_gift16;
                break;

            default:
                break;
        }
        return ico;
    }

    /**
     * Returns the large icon variant. Codes 19 to 34 map in order to flower_giftlarge1 through
     * flower_giftlarge16, and unknown codes return 0 like the other icon lookups.
     */
    public static int getGiftLargeIco(int giftType) {
        int ico = 0;
        switch (giftType) {
            case SHELL:
                ico = R.mipmap.ic_gift_shell_large;
                break;
            case STARFISH:
                ico = R.mipmap.ic_gift_starfish_large;
                break;
            case FISH:
                ico = R.mipmap.ic_gift_fish_large;
                break;
            case JELLYFISH:
                ico = R.mipmap.ic_gift_jellyfish_large;
                break;
            case CRAB:
                ico = R.mipmap.ic_gift_crab_large;
                break;
            case HIPPOCAMPUS:
                ico = R.mipmap.ic_gift_hippocampus_large;
                break;
            case OCTOPUS:
                ico = R.mipmap.ic_gift_octopus_large;
                break;
            case DOLPHIN:
                ico = R.mipmap.ic_gift_dolphin_large;
                break;
            case   HAND_CLAP:
                ico =R.drawable.flower_giftlarge1;
                break;
            case  LOVE:
                ico = R.drawable.flower_giftlarge2;
                break;
            case  GOOD_NIGHT:
                ico =R.drawable.flower_giftlarge3;
                break;
            case   FOCUS_ON:
                ico =R.drawable.flower_giftlarge4;
                break;
            case  FIREWORKS:
                ico = R.drawable.flower_giftlarge5;
                break;
            case   LOLLIPOP:
                ico = R.drawable.flower_giftlarge6;
                break;
            case WHOLE_LIFE:
                ico = R.drawable.flower_giftlarge7;
                break;
            case PEACH_BLOSSOM :
                ico = R.drawable.flower_giftlarge8;
                break;
            case CHEERS :
                ico = R.drawable.flower_giftlarge9;
                break;
            case   BEAR:
                ico = R.drawable.flower_giftlarge10;
                break;
            case  BALLOON:
                ico =R.drawable.flower_giftlarge11;
                break;
            case  SUPER_CAR:
                ico = R.drawable.flower_giftlarge12;
                break;
            case YACHT:
                ico =R.drawable.flower_giftlarge13;
                break;
            case  AIRCRAFT:
                ico = R.drawable.flower_giftlarge14;
                break;
            case ROCKET:
                ico = R.drawable.flower_giftlarge15;
                break;
            case TOWER:
                ico = R.drawable.flower_giftlarge16;
                break;

            default:
                break;
        }
        return ico;
    }


    /**
     * Android looks up this public static field named CREATOR to rebuild the message from a
     * Parcel. It delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<FlowerGiftMessage> CREATOR = new Parcelable.Creator<FlowerGiftMessage>() {

        @Override
        public FlowerGiftMessage createFromParcel(Parcel source) {
            return new FlowerGiftMessage(source);
        }

        @Override
        public FlowerGiftMessage[] newArray(int size) {
            return new FlowerGiftMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: gift type, user info, burn flag, burn
     * duration, then order id. A field added to or moved in one method must change the same way in
     * the other, or every value after it is read from the wrong position.
     */
    public FlowerGiftMessage(Parcel in) {

        setGiftType(ParcelUtils.readIntFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        // The burn flag is stored as an int, 1 for true and 0 for false, so it is rebuilt by
        // comparing with 1.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1 ? true : false);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
        setOrderId(ParcelUtils.readFromParcel(in));
    }


    /**
     * Unlike encode, this writes the order id whatever its value, and it also carries the user
     * info and burn settings that the constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getGiftType());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, (isDestruct() ? 1 : 0));
        ParcelUtils.writeToParcel(dest, getDestructTime());
        ParcelUtils.writeToParcel(dest, getOrderId());
    }

}
