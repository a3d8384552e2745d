// Stand-in for the WeChat OpenSDK (needs the signed WeChat app; played in-process here): the API
// object plays an installed WeChat app; see README.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    static volatile int sPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context);
    }

    /**
     * For tests only: the errCode that later payments answer with, e.g. ERR_OK for paid. The
     * default is ERR_USER_CANCEL (unpaid).
     */
    public static void setPayErrCodeForTest(int errCode) {
        sPayErrCode = errCode;
    }
}
