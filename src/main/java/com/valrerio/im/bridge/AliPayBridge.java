/*
 * Lets Lua scripts start an Alipay payment and learn its outcome. ap stores the callback, runs the
 * SDK's PayTask on a new thread, and posts the raw result string to mHandler. The handler parses
 * that string with PayResult, shows a toast and calls the callback with 0 for status "9000", 1 for
 * "8000" and 2 for any other status. The context comes from the LuaViewManager in the Globals when
 * the bridge is constructed. mPayCallback is shared across calls, so if ap is called again before
 * a result arrives, the earlier result is delivered to the newer callback.
 */
package com.valrerio.im.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.R;
import com.valrerio.im.utils.LogTool;
import com.valrerio.im.utils.PayResult;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * Alipay支付
 */

@LuaClass
public class AliPayBridge {
    public static final String LUA_CLASS_NAME = "AliPay";

    private final Context mContext;

    /**
     * The what-code that ap's worker thread uses when it posts a pay result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Overwritten on every ap call and may be null when Lua passes no callback.
     */
    private LVCallback mPayCallback;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the bridge, so that
     * thread must have a Looper. Toasts and callbacks then run on it rather than on the pay
     * thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签

                    LogTool.logF("支付宝支付结果：" + payResult.toString());

                    // For example, a status of "6001" matches neither "9000" nor "8000", so it
                    // falls through to the final branch and the callback receives 2.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the callback runs before the toast; in the other two branches
                        // the toast is shown first.
                        if(mPayCallback!=null){
                            mPayCallback.call(0);
                        }
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //支付宝支付成功！
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.zhi1fu4cheng2gong1), Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        //支付宝支付失败
                        LogTool.logF("支付宝支付失败，resultStatusCode:"+resultStatus);
                        if (TextUtils.equals(resultStatus, "8000")) {
                            //支付结果确认中
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.zhi1fu4jie2guo3que4ren4zhong1), Toast.LENGTH_SHORT).show();
                            if(mPayCallback!=null){
                                mPayCallback.call(1);
                            }
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.zhi1fu4qu3xiao1), Toast.LENGTH_SHORT).show();
                            if(mPayCallback!=null){
                                mPayCallback.call(2);
                            }
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.jian3cha2jie2guo3wei2_m)+msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    public AliPayBridge(Globals g,LuaValue[] init){
        // If the Globals carry no LuaViewManager, mContext stays null.
        mContext = getContext(g);
    }

    protected Context getContext(Globals g){
        LuaViewManager manager = ((LuaViewManager) g.getJavaUserdata());
        return manager!=null?manager.context:null;
    }

    @LuaBridge
    public void ap(final String orderString,final LVCallback payCallback){
        mPayCallback = payCallback;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Precondition: mContext must be an Activity, otherwise this cast throws on the
                // worker thread.
                PayTask alipay = new PayTask((Activity) mContext);
                String result = alipay.pay(orderString, false);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result string to the handler's thread, where it is parsed and
                // reported.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
