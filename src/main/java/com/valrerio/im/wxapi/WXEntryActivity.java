/*
 * Receives WeChat's callback intents, both at creation and when an existing instance is reused.
 * Each intent goes to the WeChat SDK, which calls back with a request or a response. Each response
 * becomes an XzhdMessageEvent on the default EventBus, keyed by the kind of operation. Every
 * callback path ends in finish(), so the page never stays on screen.
 */
package com.valrerio.im.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrerio.im.utils.XzhdMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录、分享（及支付）的回调页面
 * WeChat starts this activity with the result of a login or share. The result is posted on the
 * EventBus for UDWechatBridge, then the activity closes; it shows nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The app id UDWechatBridge registers with WeChat.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created in onCreate before the first intent is handled. onNewIntent depends on it already
     * existing.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The instance is reused rather than recreated, so setIntent keeps getIntent in step with
        // the latest callback.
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
     * Login posts "wxLogin" with the auth code, or with a null String when the login did not
     * succeed. Share posts "wxShare" and pay (through WXPayEntryActivity) "wxPay" with the Integer
     * error code (0 = success; for pay -1 error, -2 cancelled; the server's notice, not this code,
     * confirms a payment).
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only three response types are reported. Any other type posts nothing but still closes
        // the page.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The data must be a String (UDWechatBridge casts it), so a failed login posts a null
            // String, which reaches Lua as nil.
            String code = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                code = ((SendAuth.Resp) resp).code;
            }
            EventBus.getDefault().post(XzhdMessageEvent.create("wxLogin", code));
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // errCode is boxed to an Integer, and that is the type listeners receive for share and
            // pay.
            EventBus.getDefault().post(XzhdMessageEvent.create("wxShare", resp.errCode));
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(XzhdMessageEvent.create("wxPay", resp.errCode));
        }
        // finish() runs after the post, so the event is already delivered or queued when the page
        // goes away.
        finish();
    }
}
