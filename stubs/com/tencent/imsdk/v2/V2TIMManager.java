// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    private static final int STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private final V2TIMStore store = V2TIMStore.STORE;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /**
     * All arguments are ignored and true is always returned, with nothing set up, unlike the SDK,
     * which initializes itself for the given app ID.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return true;
    }

    /**
     * Only logged in or logged out is reported here; the SDK also has a logging-in status while a
     * login is still under way.
     */
    public int getLoginStatus() {
        return store.loginUser != null ? V2TIM_STATUS_LOGINED : STATUS_LOGOUT;
    }

    /**
     * Any non-empty userSig is accepted without a check, and the callback runs at once on the
     * calling thread; the SDK verifies the signature with its server and reports later.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (V2TIMStore.isEmpty(userID) || V2TIMStore.isEmpty(userSig)) {
            fail(callback, V2TIMStore.ERR_INVALID_PARAMETERS);
            return;
        }
        store.loginUser = userID;
        store.profile(userID);
        callback.onSuccess();
        store.deliverEvents();
    }

    public void logout(V2TIMCallback callback) {
        store.loginUser = null;
        callback.onSuccess();
    }

    /** Only the fields set on info change the profile. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        int err = store.checkLogin();
        if (err != 0) {
            fail(callback, err);
            return;
        }
        V2TIMUserFullInfo profile = store.profile(store.loginUser);
        if (info.nickName != null) {
            profile.nickName = info.nickName;
        }
        if (info.faceUrl != null) {
            profile.faceUrl = info.faceUrl;
        }
        if (info.selfSignature != null) {
            profile.selfSignature = info.selfSignature;
        }
        if (info.gender != null) {
            profile.gender = info.gender;
        }
        callback.onSuccess();
        for (V2TIMSDKListener listener : new ArrayList<>(store.sdkListeners)) {
            listener.onSelfInfoUpdated(profile);
        }
    }

    /** Stored in both sides' conversations; the recipient's message listeners hear it, at its next login when it is not logged in. */
    public String sendC2CTextMessage(String userID, String text, V2TIMValueCallback<V2TIMMessage> callback) {
        int err = store.checkLogin();
        if (err == 0 && (V2TIMStore.isEmpty(userID) || text == null)) {
            err = V2TIMStore.ERR_INVALID_PARAMETERS;
        }
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return null;
        }
        String sender = store.loginUser;
        boolean toSelf = userID.equals(sender);
        V2TIMMessage message = store.newMessage(text);
        store.conversation(sender, V2TIMStore.TYPE_C2C, userID).add(message, toSelf);
        if (!toSelf) {
            store.conversation(userID, V2TIMStore.TYPE_C2C, sender).add(message, true);
        }
        callback.onSuccess(message);
        V2TIMUserInfo senderInfo = store.userInfo(sender);
        store.tell(userID, () -> {
            for (V2TIMSimpleMsgListener listener : new ArrayList<>(store.msgListeners)) {
                listener.onRecvC2CTextMessage(message.msgID, senderInfo, text);
            }
        });
        return message.msgID;
    }

    /** Stored in every member's conversation, unread for all but the sender; the other members' message listeners hear it as C2C ones do. */
    public String sendGroupTextMessage(String groupID, String text, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        // priority is ignored here; the SDK uses it to decide which group messages may be dropped
        // under heavy load.
        int err = store.checkGroup(groupID, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        if (err == 0 && text == null) {
            err = V2TIMStore.ERR_INVALID_PARAMETERS;
        }
        V2TIMStore.Group group = store.groups.get(groupID);
        if (err == 0 && group.allMuted
                && group.members.get(store.loginUser).role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
            err = V2TIMStore.ERR_MUTED;
        }
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return null;
        }
        V2TIMMessage message = store.newMessage(text);
        for (String member : group.members.keySet()) {
            store.conversation(member, V2TIMStore.TYPE_GROUP, groupID).add(message, !member.equals(store.loginUser));
        }
        callback.onSuccess(message);
        V2TIMGroupMemberInfo senderInfo = store.memberInfo(store.loginUser);
        for (String member : group.members.keySet()) {
            if (!member.equals(store.loginUser)) {
                store.tell(member, () -> {
                    for (V2TIMSimpleMsgListener listener : new ArrayList<>(store.msgListeners)) {
                        listener.onRecvGroupTextMessage(message.msgID, groupID, senderInfo, text);
                    }
                });
            }
        }
        return message.msgID;
    }

    /** A null or empty groupID gets a generated one; the creator becomes owner and member. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        // groupType is ignored, so every group follows the same rules; the SDK gives each group
        // type its own rules for joining and membership.
        int err = store.checkLogin();
        if (err == 0 && !V2TIMStore.isEmpty(groupID) && store.groups.containsKey(groupID)) {
            err = V2TIMStore.ERR_GROUP_ID_IN_USE;
        }
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return;
        }
        if (V2TIMStore.isEmpty(groupID)) {
            do {
                groupID = "grp" + store.nextSeq();
            } while (store.groups.containsKey(groupID));
        }
        V2TIMStore.Group group = new V2TIMStore.Group();
        group.groupID = groupID;
        group.name = groupName;
        group.owner = store.loginUser;
        group.createTime = V2TIMStore.now();
        group.members.put(store.loginUser, new V2TIMStore.Member(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER));
        store.groups.put(groupID, group);
        callback.onSuccess(groupID);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        // The join message is ignored and any logged-in user joins at once; the SDK can hold a
        // join for approval, depending on the group type.
        int err = store.checkGroup(groupID, 0);
        if (err == 0 && store.groups.get(groupID).members.containsKey(store.loginUser)) {
            err = V2TIMStore.ERR_ALREADY_MEMBER;
        }
        if (err != 0) {
            fail(callback, err);
            return;
        }
        store.groups.get(groupID).members.put(store.loginUser,
                new V2TIMStore.Member(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER));
        callback.onSuccess();
        for (V2TIMGroupListener listener : new ArrayList<>(store.groupListeners)) {
            listener.onMemberEnter(groupID, Collections.singletonList(store.memberInfo(store.loginUser)));
        }
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        int err = store.checkGroup(groupID, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        if (err == 0 && store.loginUser.equals(store.groups.get(groupID).owner)) {
            err = V2TIMStore.ERR_OWNER_CANNOT_QUIT;
        }
        if (err != 0) {
            fail(callback, err);
            return;
        }
        store.groups.get(groupID).members.remove(store.loginUser);
        callback.onSuccess();
        for (V2TIMGroupListener listener : new ArrayList<>(store.groupListeners)) {
            listener.onMemberLeave(groupID, store.memberInfo(store.loginUser));
        }
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        store.sdkListeners.add(listener);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        store.msgListeners.add(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        store.groupListeners.add(listener);
    }

    static void fail(V2TIMCallback callback, int code) {
        callback.onError(code, V2TIMStore.desc(code));
    }
}
