package com.rentedex.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.rentedex.app.bean.event.PayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import app.pay.WxPayHelper;

/**
 * The screen WeChat opens with the outcome of a payment started by {@link WxPayHelper#pay}: the outcome goes on as a
 * {@link PayResultEvent} (0 paid, -2 cancelled, else failed) to the screen waiting for it, and this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayHelper.register(this);
        WxPayHelper.api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /** The pay request carries no business type, so the event has none (0). */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new PayResultEvent(resp.errCode, 0, resp.errStr));
        }
    }
}
