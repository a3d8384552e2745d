/*
 * Lets Lua scripts start WeChat login, share and payment through the WeChat OpenSDK and get the
 * outcome in callbacks. Each entry point returns early with a toast when WeChat is missing.
 * Otherwise it stores the callback in a field for its action and sends a request. Results come
 * back later as XzhdMessageEvents on the default EventBus, and onMessage routes them by event name
 * to the stored callback. The share helpers post their own -3 events when they fail. Because the
 * constructor registers with EventBus, onDestroy has to be called to stop delivery.
 */
package com.valrerio.im.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ToastUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrerio.im.R;
import com.valrerio.im.utils.XzhdMessageEvent;
import com.valrerio.im.wxapi.Util;
import com.valrerio.im.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class UDWechatBridge {
    public static final String LUA_CLASS_NAME = "Wechat";

    /**
     * One PayReq is reused by every payment. Each genPayReq call overwrites all seven fields
     * before sending it.
     */
    private PayReq mReq = new PayReq();
    private IWXAPI mApi;
    private Context mContext;

    /**
     * Only the latest callback for each action is kept. A second call before WeChat replies
     * replaces the first, so the earlier caller never hears back.
     */
    private LVCallback mLoginCallback;
    private LVCallback mShareCallback;
    private LVCallback mPayCallback;

    public UDWechatBridge(Globals vm, LuaValue[] init) {

        mContext = getContext(vm);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(mContext, WXEntryActivity.APP_ID, true);
        // 将应用的appId注册到微信
        mApi.registerApp(WXEntryActivity.APP_ID);

        // From here until onDestroy, this instance receives every event posted to the default bus.
        EventBus.getDefault().register(this);
    }

    protected Context getContext(Globals vm) {
        LuaViewManager luaViewManager = (LuaViewManager) vm.getJavaUserdata();
        return luaViewManager != null ? luaViewManager.context : null;
    }

    /* ------ 登陆 ------ */

    @LuaBridge
    public void wxLogin(LVCallback callback) {

        // When WeChat is missing, the callback is neither stored nor called, so Lua sees only the
        // toast.
        if (!mApi.isWXAppInstalled()) {
            ToastUtils.showShort(mContext.getResources().getString(R.string.nin2hai2wei4an1zhuang1wei1xin4ke4hu4duan1));
            return;
        }

        // The callback is stored before sending so that the asynchronous reply in onMessage can
        // find it.
        mLoginCallback = callback;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xzhd_wx_login";
        mApi.sendReq(req);

    }

    /* ------ 微信分享 ------ */

    @LuaBridge
    public void wxShare(Map map, LVCallback callback) {

        if (!mApi.isWXAppInstalled()) {
            ToastUtils.showShort(mContext.getResources().getString(R.string.nin2hai2wei4an1zhuang1wei1xin4ke4hu4duan1));
            return;
        }

        mShareCallback = callback;

        // Without a "message" entry, the map must hold "text" and "scene". With one, "scene" still
        // comes from the outer map and the type comes from message.media.
        if (!map.containsKey("message")) {
            // 只分享文本，不分享其他媒体
            String text = (String) map.get("text");
            int scene = (int) map.get("scene");
            shareTextToWeixin(text, scene);

        } else {

            Map message = (Map) map.get("message");
            int scene = (int) map.get("scene");

            Map media = (Map) message.get("media");
            // Any type other than 7 or 4 sends nothing, and the callback stored above is never
            // called.
            int type = (int) media.get("type");

            if (type == 7) { // 链接

                String title = (String) message.get("title");
                String description = (String) message.get("description");
                String webpageUrl = (String) media.get("webpageUrl");

                shareLinkToWenxin(webpageUrl, title, description, scene);

            } else if (type == 4) { // 图片

                String imagePath = (String) media.get("image");

                // Testing for the "http" prefix also routes "https" URLs to the download path;
                // anything else is treated as a file path.
                if (imagePath.startsWith("http", 0)) {

                    // 传递的参数是网络图片的 URL
                    shareWebImageToWenxin(imagePath, scene);
                } else {

                    // 传递的参数是本地图片的路径
                    shareImageToWenxin(imagePath, scene);
                }
            }
        }
    }

    /* ------ 微信支付 ------ */

    @LuaBridge
    public void wxPay(Map map, LVCallback callback) {

        if (!mApi.isWXAppInstalled()) {
            ToastUtils.showShort(mContext.getResources().getString(R.string.nin2hai2wei4an1zhuang1wei1xin4ke4hu4duan1));
            return;
        }

        mPayCallback = callback;

        String appId = (String) map.get("appid");
        String partnerId = (String) map.get("partnerid");
        String prepayId = (String) map.get("prepayid");
        String weixinPackageValue = (String) map.get("weixinPackage");
        String nonceStr = (String) map.get("noncestr");
        // The timestamp arrives as an int, and genPayReq turns it into the string the request
        // field expects.
        int timeStamp = (int) map.get("timestamp");
        String sign = (String) map.get("sign");

        genPayReq(appId, partnerId, prepayId, weixinPackageValue, nonceStr, timeStamp, sign);
    }

    /**
     * Because it is public, this can be called without wxPay. No pay callback is set then, and the
     * reply only reaches whichever callback wxPay stored last.
     */
    public void genPayReq(String appid, String partnerid, String prepayId, String packageValue, String noncestr, int _timestamp, String _sign) {
        mReq.appId = appid;
        mReq.partnerId = partnerid;
        mReq.prepayId = prepayId;
        mReq.packageValue = packageValue;
        mReq.nonceStr = noncestr;
        mReq.timeStamp = String.valueOf(_timestamp);
        mReq.sign = _sign;

        mApi.sendReq(mReq);
    }

    public void shareTextToWeixin(final String text, int scene) {

        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text is used both as the message body and as its description.
        msg.description = text;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;

        mApi.sendReq(req);
    }

    /**
     * 分享link到微信
     * @param webpageUrl
     * @param title
     * @param description
     * @param scene
     */
    private void shareLinkToWenxin(final String webpageUrl, final String title, final String description, int scene) {

        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // 设置分享缩略图
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;

        mApi.sendReq(req);
    }

    /**
     * 分享本地图片
     * @param imagePath
     * @param scene
     */
    private void shareImageToWenxin(final String imagePath, int scene) {

        WXImageObject imageObj = new WXImageObject();
        imageObj.setImagePath(imagePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        // 设置缩略图
        Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
        // An unreadable path decodes to null: no request is sent, and the share callback hears a
        // failed send (-3), as for a web image.
        if (originalBitmap == null) {
            EventBus.getDefault().post(XzhdMessageEvent.create("wxShare", -3));
            return;
        }
        // The thumbnail is always 120x120, whatever the aspect ratio.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(originalBitmap, 120, 120, true);
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);
        // The original is recycled only after the thumbnail bytes have been taken from the scaled
        // copy.
        originalBitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        mApi.sendReq(req);
    }

    /**
     * 分享网络图片
     * @param url
     * @param shareWay
     */
    private void shareWebImageToWenxin(final String url, final int shareWay) {

        // 要从网络下载图片，请启动一个 Thread

        new Thread(new Runnable() {

            // The download runs off the calling thread, so sendReq is also called from this worker
            // thread.
            @Override
            public void run() {

                // Any failure, whether a bad URL, a network error or an undecodable image, is
                // printed and reaches the share callback as a failed send (-3); no request is sent.
                try {

                    // 获取 Bitmap
                    InputStream in = new URL(url).openStream();
                    Bitmap originalBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // 分享不能用原图, 得进行压缩放图片
                    WXImageObject imgObj = new WXImageObject(originalBitmap);
                    WXMediaMessage msg = new WXMediaMessage(imgObj);
                    // 压缩图片并转换为字节数组并设置为缩略图
                    Bitmap thumbBitmap = Bitmap.createScaledBitmap(originalBitmap, 120, 120, true);
                    msg.thumbData = Util.bmpToByteArray(thumbBitmap, true); // 设置缩略图
                    // Recycling has to come after both the image object and the thumbnail data have
                    // been built from the original (a 120x120 original is its own thumbnail).
                    originalBitmap.recycle();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = shareWay;
                    mApi.sendReq(req);

                } catch (Exception e) {
                    e.printStackTrace();
                    // -3 is WeChat's ERR_SENT_FAILED; it reaches onMessage as WeChat's answers do
                    EventBus.getDefault().post(XzhdMessageEvent.create("wxShare", -3));
                }
            }
        }).start();
    }

    /**
     * Android ignores the quality value for PNG, so 80 has no effect here.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 80, baos);
        return baos.toByteArray();
    }

    public static String buildTransaction(final String type) {
        // A type of "img" at millisecond 12345 gives "img12345". Two calls in the same millisecond
        // give the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * MAIN mode delivers the event on the main thread, even when it was posted from the
     * image-download thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(XzhdMessageEvent messageEvent){

        if (messageEvent.getEventName().equals("wxLogin")) {

            // Whatever posts these events must supply a String for "wxLogin" and an Integer for
            // "wxPay" and "wxShare", or the casts throw.
            String code = (String) messageEvent.getData();
            // Callbacks are not cleared after use, so a later event with the same name calls the
            // same callback again.
            if (mLoginCallback != null) {
                mLoginCallback.call(code);
            }
        } else if (messageEvent.getEventName().equals("wxPay")) {

            int errCode = (int) messageEvent.getData();
            if (mPayCallback != null) {
                mPayCallback.call(errCode);
            }
        } else if (messageEvent.getEventName().equals("wxShare")) {

            int result = (int) messageEvent.getData();
            if (mShareCallback != null) {
                mShareCallback.call(result);
            }
        }
    }

    /* ------ 在这个页面被销毁的时候要调用这个方法 ------ */

    @LuaBridge
    public void onDestroy() {
        // Once unregistered, no login, pay or share result reaches Lua, including replies still on
        // their way.
        EventBus.getDefault().unregister(this);
    }

    /* ------ 是否安装微信 ------ */

    @LuaBridge
    public boolean isWXAppInstalled() {
        // This check does not depend on onDestroy and works at any time.
        return mApi.isWXAppInstalled();
    }

}
