// Stand-in for the Tencent TRTC SDK's device manager (device, not served); see README.
package com.tencent.liteav.device;

/** Keeps the system volume type. */
public class TXDeviceManager {

    public enum TXSystemVolumeType {
        TXSystemVolumeTypeVOIP,
        TXSystemVolumeTypeMedia
    }

    private TXSystemVolumeType systemVolumeType = TXSystemVolumeType.TXSystemVolumeTypeMedia;

    /**
     * The type is only stored; the SDK switches which system volume its audio uses.
     */
    public void setSystemVolumeType(TXSystemVolumeType type) {
        if (type != null) {
            systemVolumeType = type;
        }
    }
}
