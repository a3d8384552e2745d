// Stand-in for the iFlytek speech SDK (speech service, not served): the set-up call; the stand-in
// synthesizer needs no app id from it; see README.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
