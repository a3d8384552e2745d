// Stand-in for the WeChat OpenSDK (needs the signed WeChat app; played in-process here): the API
// object plays an installed WeChat app; see README.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * Ignores appId and checkSignature, unlike the OpenSDK.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context);
    }
}
