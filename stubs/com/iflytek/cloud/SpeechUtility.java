// Stand-in for the iFlytek speech SDK (speech service, not served): keeps the parameters it was
// created with; see README.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String mParams;

    private SpeechUtility(String params) {
        mParams = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }

    public String getParams() {
        return mParams;
    }
}
