// Stand-in for the Tencent TRTC SDK (device + server, not served); see README.
package com.tencent.trtc;

import android.os.Bundle;

/** Receives the events the stand-in raises; every method does nothing by default. */
public abstract class TRTCCloudListener {

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onAudioRouteChanged(int newRoute, int oldRoute) {
    }
}
