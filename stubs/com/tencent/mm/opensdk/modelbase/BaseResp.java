// Stand-in for the WeChat OpenSDK (needs the signed WeChat app; played in-process here): a
// response, carried to the app's entry activity in Intent extras; see README.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    /** Extras key of the response type (a ConstantsAPI command), read by handleIntent. */
    public static final String KEY_TYPE = "_wxapi_resp_type";
    private static final String KEY_ERR_CODE = "_wxapi_resp_errcode";
    private static final String KEY_ERR_STR = "_wxapi_resp_errstr";
    private static final String KEY_TRANSACTION = "_wxapi_resp_transaction";

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_STR, errStr);
        bundle.putString(KEY_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString(KEY_ERR_STR);
        transaction = bundle.getString(KEY_TRANSACTION);
    }

    /**
     * Only two codes exist here; the OpenSDK's ErrCode also defines others, such as
     * ERR_AUTH_DENIED and ERR_UNSUPPORT.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
