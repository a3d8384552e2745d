// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

/** One per user named in a kick request; the app reads nothing from it. */
public class V2TIMGroupMemberOperationResult {

    V2TIMGroupMemberOperationResult() {
    }
}
