// Stand-in for the Tencent IM SDK (not served): the one in-process store behind V2TIMManager and its managers; see README.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class V2TIMStore {

    // Error codes of this stand-in.
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_CONVERSATION_NOT_FOUND = 6001;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10021;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_NO_PERMISSION = 10003;
    static final int ERR_MUTED = 10017;
    static final int ERR_OWNER_CANNOT_QUIT = 10009;

    static final int TYPE_C2C = 1;
    static final int TYPE_GROUP = 2;
    static final int MEMBER_MAX_COUNT = 200;
    static final int MEMBER_PAGE_SIZE = 100;

    static final V2TIMStore STORE = new V2TIMStore();

    String loginUser;
    final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    // owner userID -> conversationID -> conversation
    final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<V2TIMSDKListener> sdkListeners = new ArrayList<>();
    final List<V2TIMSimpleMsgListener> msgListeners = new ArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new ArrayList<>();
    // userID -> events told to that user and not yet heard (at its next login), oldest first
    final Map<String, List<Runnable>> events = new HashMap<>();
    private long seq;

    static final class Conversation {
        final String id;
        final int type;
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>(); // oldest first
        int unread;
        long lastSeq;

        Conversation(int type, String peer) {
            this.id = conversationID(type, peer);
            this.type = type;
            this.peer = peer;
        }

        void add(V2TIMMessage message, boolean unread) {
            messages.add(message);
            lastSeq = message.seq;
            if (unread) {
                this.unread++;
            }
        }
    }

    static final class Group {
        String groupID;
        String name;
        String faceUrl;
        String introduction;
        String notification;
        String owner;
        long createTime;
        boolean allMuted;
        final Map<String, Member> members = new LinkedHashMap<>();
        final HashMap<String, String> attributes = new HashMap<>();
    }

    static final class Member {
        int role;
        final long joinTime = now();

        Member(int role) {
            this.role = role;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String conversationID(int type, String peer) {
        return (type == TYPE_C2C ? "c2c_" : "group_") + peer;
    }

    static String desc(int code) {
        switch (code) {
            case ERR_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_INVALID_PARAMETERS:
                return "invalid parameters";
            case ERR_CONVERSATION_NOT_FOUND:
                return "conversation not found";
            case ERR_GROUP_NOT_FOUND:
                return "group not found";
            case ERR_GROUP_ID_IN_USE:
                return "group ID in use";
            case ERR_ALREADY_MEMBER:
                return "already a group member";
            case ERR_NOT_MEMBER:
                return "not a group member";
            case ERR_NO_PERMISSION:
                return "no permission";
            case ERR_MUTED:
                return "all members are muted";
            case ERR_OWNER_CANNOT_QUIT:
                return "the owner cannot quit the group";
            default:
                return "error " + code;
        }
    }

    long nextSeq() {
        return ++seq;
    }

    /** Hands the event to the listeners now when userID is logged in, else keeps it for its next login. */
    void tell(String userID, Runnable event) {
        // Events reach only listeners in this process, so a user who never logs in here never
        // hears them; the SDK reaches the recipient on its own device through its server.
        if (userID.equals(loginUser)) {
            event.run();
        } else {
            events.computeIfAbsent(userID, k -> new ArrayList<>()).add(event);
        }
    }

    /** Hands the logged-in user the events told to it since its last login, oldest first. */
    void deliverEvents() {
        List<Runnable> missed = events.remove(loginUser);
        if (missed != null) {
            missed.forEach(Runnable::run);
        }
    }

    int checkLogin() {
        return loginUser == null ? ERR_NOT_LOGGED_IN : 0;
    }

    /** 0 when logged in, the group exists and the logged-in user holds at least minRole (0: no membership needed). */
    int checkGroup(String groupID, int minRole) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        Group group = groups.get(groupID);
        if (group == null) {
            return ERR_GROUP_NOT_FOUND;
        }
        if (minRole == 0) {
            return 0;
        }
        Member member = group.members.get(loginUser);
        if (member == null) {
            return ERR_NOT_MEMBER;
        }
        return member.role < minRole ? ERR_NO_PERMISSION : 0;
    }

    V2TIMUserFullInfo profile(String userID) {
        V2TIMUserFullInfo profile = profiles.get(userID);
        if (profile == null) {
            profile = new V2TIMUserFullInfo();
            profile.userID = userID;
            profiles.put(userID, profile);
        }
        return profile;
    }

    Map<String, Conversation> conversationsOf(String owner) {
        return conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    Conversation conversation(String owner, int type, String peer) {
        return conversationsOf(owner).computeIfAbsent(conversationID(type, peer), k -> new Conversation(type, peer));
    }

    V2TIMMessage newMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.seq = nextSeq();
        message.msgID = "msg-" + message.seq;
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    V2TIMUserInfo userInfo(String userID) {
        V2TIMUserInfo info = new V2TIMUserInfo();
        V2TIMUserFullInfo profile = profile(userID);
        info.userID = userID;
        info.nickName = profile.nickName;
        info.faceUrl = profile.faceUrl;
        return info;
    }

    V2TIMGroupMemberInfo memberInfo(String userID) {
        V2TIMGroupMemberInfo info = new V2TIMGroupMemberInfo();
        fillMember(info, userID);
        return info;
    }

    V2TIMGroupMemberFullInfo memberFullInfo(String userID, int role) {
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        fillMember(info, userID);
        info.role = role;
        if (userID.equals(loginUser)) {
            info.onlineDevices.add("Android");
        }
        return info;
    }

    private void fillMember(V2TIMGroupMemberInfo info, String userID) {
        V2TIMUserFullInfo profile = profile(userID);
        info.userID = userID;
        info.nickName = profile.nickName;
        info.faceUrl = profile.faceUrl;
    }

    V2TIMGroupInfo groupInfo(Group group) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(group.groupID);
        info.setGroupName(group.name);
        info.setFaceUrl(group.faceUrl);
        info.setIntroduction(group.introduction);
        info.setNotification(group.notification);
        info.owner = group.owner;
        info.memberMaxCount = MEMBER_MAX_COUNT;
        info.memberCount = group.members.size();
        info.createTime = group.createTime;
        info.allMuted = group.allMuted;
        Member me = group.members.get(loginUser);
        if (me != null) {
            info.role = me.role;
            info.joinTime = me.joinTime;
        }
        return info;
    }

    V2TIMConversation snapshot(Conversation conversation) {
        V2TIMConversation result = new V2TIMConversation();
        result.conversationID = conversation.id;
        result.type = conversation.type;
        result.unreadCount = conversation.unread;
        if (conversation.type == TYPE_C2C) {
            V2TIMUserFullInfo profile = profile(conversation.peer);
            result.showName = isEmpty(profile.nickName) ? conversation.peer : profile.nickName;
            result.faceUrl = profile.faceUrl;
        } else {
            Group group = groups.get(conversation.peer);
            result.showName = group == null || isEmpty(group.name) ? conversation.peer : group.name;
            result.faceUrl = group == null ? null : group.faceUrl;
        }
        int size = conversation.messages.size();
        result.lastMessage = size == 0 ? null : conversation.messages.get(size - 1);
        return result;
    }
}
