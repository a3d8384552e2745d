// Stand-in for the Agora spatial audio engine (device, not served); see README.
package io.agora.spatialaudio;

import io.agora.rtc2.RtcEngine;

public class LocalSpatialAudioConfig {
    public RtcEngine mRtcEngine;
}
