// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {

    private String groupID;
    private String groupName;
    private String faceUrl;
    private String introduction;
    private String notification;
    String owner;
    int memberMaxCount;
    int memberCount;
    long joinTime;
    long createTime;
    int role;
    boolean allMuted;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberMaxCount() {
        return memberMaxCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** The logged-in user's role in the group, 0 when not a member. */
    public int getRole() {
        return role;
    }

    public boolean isAllMuted() {
        return allMuted;
    }
}
