// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {

    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(V2TIMGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /** Null when the group does not exist. */
    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
