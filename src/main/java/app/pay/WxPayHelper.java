/*
 * Sends WeChat Pay requests through a single shared IWXAPI instance. register must run before pay,
 * because pay calls sendReq on the static api field directly. pay copies the server's prepay
 * fields into a PayReq, logs them, and hands the request to WeChat.
 */
package app.pay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.gson.JsonObject;

public class WxPayHelper {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID"; //安卓在微信上申请的APPID
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String LOG_TAG = "WxApi";

    /**
     * Synchronized and guarded by the null check, so repeated or concurrent calls create and
     * register the API only once.
     */
    public static synchronized void register(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp(WX_APP_ID);
        }
    }

    public static IWXAPI api;

    /**
     * Each of the seven keys must be present as a string-convertible value; a missing key makes
     * get return null and the following getAsString throws.
     */
    public static void pay(JsonObject resultMap) {
        PayReq req = new PayReq();
        req.appId = resultMap.get("appid").getAsString();
        req.partnerId = resultMap.get("partnerid").getAsString();
        req.prepayId = resultMap.get("prepayid").getAsString();
        req.nonceStr = resultMap.get("noncestr").getAsString();
        req.timeStamp = resultMap.get("timestamp").getAsString();
        req.packageValue = resultMap.get("package").getAsString();
        req.sign = resultMap.get("sign").getAsString();
        Log.d(LOG_TAG, "appId: " + req.appId);
        Log.d(LOG_TAG, "partnerId: " + req.partnerId);
        Log.d(LOG_TAG, "prepayId: " + req.prepayId);
        Log.d(LOG_TAG, "nonceStr: " + req.nonceStr);
        Log.d(LOG_TAG, "timeStamp: " + req.timeStamp);
        Log.d(LOG_TAG, "package: " + req.packageValue);
        Log.d(LOG_TAG, "sign: " + req.sign);
        Log.d(LOG_TAG, "signType: " + req.signType);
        // The boolean only reports whether the request was sent, and it is logged rather than
        // returned to the caller.
        if (api.sendReq(req)) {
            Log.d(LOG_TAG, "微信支付请求发送成功");
        } else {
            Log.d(LOG_TAG, "微信支付请求发送失败");
        }
    }
}
