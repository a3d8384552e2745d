// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

public class V2TIMConversation {

    String conversationID;
    int type; // 1: C2C, 2: group
    int unreadCount;
    String showName;
    String faceUrl;
    V2TIMMessage lastMessage;

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** Null once the conversation's history has been cleared. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
