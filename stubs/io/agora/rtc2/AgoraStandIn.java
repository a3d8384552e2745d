// Stand-in helper shared by the Agora RTC and TRTC stand-ins (device + server, not served); see README.
package io.agora.rtc2;

import android.os.SystemClock;

import java.io.File;

/** What the stand-in device can open, and its clock. */
public final class AgoraStandIn {

    private AgoraStandIn() {
    }

    /** A URL with a scheme other than file:// is taken as reachable; a local path must exist. */
    public static boolean canOpen(String source) {
        if (source == null || source.isEmpty()) {
            return false;
        }
        if (source.startsWith("file://")) {
            return new File(source.substring(7)).isFile();
        }
        return source.contains("://") || new File(source).isFile();
    }

    public static long now() {
        return SystemClock.uptimeMillis();
    }
}
