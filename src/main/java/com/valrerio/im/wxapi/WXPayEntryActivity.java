package com.valrerio.im.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrerio.im.utils.XzhdMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的回调页面
 * WeChat starts this activity with the result of a payment. The result is posted on the EventBus
 * for UDWechatBridge, then the activity closes; it shows nothing.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    /**
     * Hands the intent to the WeChat API, which calls onReq or onResp. An intent that does not
     * come from WeChat just closes the activity.
     */
    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * Requests from WeChat to this app are not handled.
     */
    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * Posts "wxPay" with the Integer error code: 0 paid, -1 error, -2 cancelled by the user.
     * The server's notice, not this code, confirms a payment.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(XzhdMessageEvent.create("wxPay", resp.errCode));
        }
        finish();
    }
}
