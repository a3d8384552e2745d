// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {

    public static final int V2TIM_LOG_INFO = 4;

    /**
     * Level and listener are both dropped here, so the log listener never hears anything, unlike
     * the SDK, which passes its log lines to it.
     */
    public void setLogLevel(int logLevel) {
    }

    public void setLogListener(V2TIMLogListener logListener) {
    }
}
