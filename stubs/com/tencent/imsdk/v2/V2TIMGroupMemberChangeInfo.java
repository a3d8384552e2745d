// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

/** Sent only for per-member mutes, which nothing in the app causes. */
public class V2TIMGroupMemberChangeInfo {

    String userID;
    long muteTime;

    public String getUserID() {
        return userID;
    }

    public long getMuteTime() {
        return muteTime;
    }
}
