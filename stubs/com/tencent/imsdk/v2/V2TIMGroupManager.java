// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Owner and admins manage a group; the listeners hear what the logged-in user's calls change. */
public class V2TIMGroupManager {

    private static final int MEMBER = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    private static final int ADMIN = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
    private static final int OWNER = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;

    private final V2TIMStore store = V2TIMStore.STORE;

    V2TIMGroupManager() {
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        // This stub answers from the in-process store and calls the callback before the method
        // returns, unlike the Tencent IM SDK, which sends the request to its server and reports
        // the result asynchronously.
        int err = store.checkLogin();
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return;
        }
        List<V2TIMGroupInfo> result = new ArrayList<>();
        for (V2TIMStore.Group group : store.groups.values()) {
            if (group.members.containsKey(store.loginUser)) {
                result.add(store.groupInfo(group));
            }
        }
        callback.onSuccess(result);
    }

    /** One result per ID; its group info is null for an unknown group. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        int err = store.checkLogin();
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return;
        }
        List<V2TIMGroupInfoResult> result = new ArrayList<>();
        for (String groupID : groupIDList) {
            V2TIMStore.Group group = store.groups.get(groupID);
            result.add(new V2TIMGroupInfoResult(group == null ? null : store.groupInfo(group)));
        }
        callback.onSuccess(result);
    }

    /** Removes the listed members whose role is below the caller's. */
    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        // The reason argument is never read here, whereas the Tencent IM SDK sends it to the
        // server along with the kick request.
        int err = store.checkGroup(groupID, ADMIN);
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return;
        }
        V2TIMStore.Group group = store.groups.get(groupID);
        int callerRole = group.members.get(store.loginUser).role;
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        List<V2TIMGroupMemberInfo> kicked = new ArrayList<>();
        for (String userID : memberList) {
            V2TIMStore.Member member = group.members.get(userID);
            if (member != null && member.role < callerRole) {
                group.members.remove(userID);
                kicked.add(store.memberInfo(userID));
            }
            // Each result added here is empty, even for a user who was not removed, while the
            // SDK's result carries that user's ID and whether the operation succeeded for them.
            results.add(new V2TIMGroupMemberOperationResult());
        }
        callback.onSuccess(results);
        if (!kicked.isEmpty()) {
            for (V2TIMGroupListener listener : new ArrayList<>(store.groupListeners)) {
                listener.onMemberKicked(groupID, store.memberInfo(store.loginUser), kicked);
            }
        }
    }

    /** Pages of MEMBER_PAGE_SIZE; nextSeq is the index to start at, 0 in the result after the last page. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        int err = store.checkGroup(groupID, MEMBER);
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return;
        }
        List<V2TIMGroupMemberFullInfo> matching = new ArrayList<>();
        for (Map.Entry<String, V2TIMStore.Member> entry : store.groups.get(groupID).members.entrySet()) {
            int role = entry.getValue().role;
            if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL
                    || filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER && role == OWNER
                    || filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN && role == ADMIN
                    || filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON && role == MEMBER) {
                matching.add(store.memberFullInfo(entry.getKey(), role));
            }
        }
        int from = (int) Math.min(Math.max(nextSeq, 0), matching.size());
        int to = Math.min(from + V2TIMStore.MEMBER_PAGE_SIZE, matching.size());
        long next = to < matching.size() ? to : 0;
        callback.onSuccess(new V2TIMGroupMemberInfoResult(new ArrayList<>(matching.subList(from, to)), next));
    }

    /** Changes the name, face URL, introduction and notification that info sets (non-null). */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        int err = store.checkGroup(info.getGroupID(), ADMIN);
        if (err != 0) {
            V2TIMManager.fail(callback, err);
            return;
        }
        V2TIMStore.Group group = store.groups.get(info.getGroupID());
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        if (info.getGroupName() != null) {
            group.name = info.getGroupName();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, group.name));
        }
        if (info.getFaceUrl() != null) {
            group.faceUrl = info.getFaceUrl();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL, group.faceUrl));
        }
        if (info.getIntroduction() != null) {
            group.introduction = info.getIntroduction();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION,
                    group.introduction));
        }
        if (info.getNotification() != null) {
            group.notification = info.getNotification();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION,
                    group.notification));
        }
        callback.onSuccess();
        if (!changes.isEmpty()) {
            for (V2TIMGroupListener listener : new ArrayList<>(store.groupListeners)) {
                listener.onGroupInfoChanged(group.groupID, changes);
            }
        }
    }

    /** Only the owner sets roles, to admin or member, of members other than the owner. */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        int err = store.checkGroup(groupID, OWNER);
        V2TIMStore.Member member = err != 0 ? null : store.groups.get(groupID).members.get(userID);
        if (err == 0 && member == null) {
            err = V2TIMStore.ERR_NOT_MEMBER;
        }
        if (err == 0 && (member.role == OWNER || role != ADMIN && role != MEMBER)) {
            err = V2TIMStore.ERR_INVALID_PARAMETERS;
        }
        if (err != 0) {
            V2TIMManager.fail(callback, err);
            return;
        }
        int oldRole = member.role;
        member.role = role;
        callback.onSuccess();
        if (oldRole != role) {
            V2TIMGroupMemberInfo opUser = store.memberInfo(store.loginUser);
            List<V2TIMGroupMemberInfo> changed = Collections.singletonList(store.memberInfo(userID));
            for (V2TIMGroupListener listener : new ArrayList<>(store.groupListeners)) {
                if (role == ADMIN) {
                    listener.onGrantAdministrator(groupID, opUser, changed);
                } else {
                    listener.onRevokeAdministrator(groupID, opUser, changed);
                }
            }
        }
    }

    /** While all are muted, plain members cannot send group messages. */
    public void muteAllGroupMembers(String groupID, boolean isMute, V2TIMCallback callback) {
        int err = store.checkGroup(groupID, ADMIN);
        if (err != 0) {
            V2TIMManager.fail(callback, err);
            return;
        }
        store.groups.get(groupID).allMuted = isMute;
        callback.onSuccess();
        for (V2TIMGroupListener listener : new ArrayList<>(store.groupListeners)) {
            listener.onAllGroupMembersMuted(groupID, isMute);
        }
    }

    /** Adds to or replaces the group's attributes; others stay. */
    public void setGroupAttributes(String groupID, HashMap<String, String> attributes, V2TIMCallback callback) {
        int err = store.checkGroup(groupID, MEMBER);
        if (err != 0) {
            V2TIMManager.fail(callback, err);
            return;
        }
        store.groups.get(groupID).attributes.putAll(attributes);
        callback.onSuccess();
    }

    /** The named attributes that are set, or all when keys is null or empty. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        int err = store.checkGroup(groupID, MEMBER);
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return;
        }
        Map<String, String> attributes = store.groups.get(groupID).attributes;
        Map<String, String> result = new HashMap<>();
        if (keys == null || keys.isEmpty()) {
            result.putAll(attributes);
        } else {
            for (String key : new HashSet<>(keys)) {
                if (attributes.containsKey(key)) {
                    result.put(key, attributes.get(key));
                }
            }
        }
        callback.onSuccess(result);
    }
}
