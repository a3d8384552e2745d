// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Groups in the store. Each call checks the logged-in user's standing in the group (any user,
 * member, owner or admin, owner) and answers with an error code when it falls short. A change is
 * told to the group's other members (the removed user for a removal); none of them is logged in
 * here, so each hears it through the change listeners at its next login.
 */
public class EMGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePublicOpenJoin
    }

    private enum Need {
        USER, MEMBER, ADMIN, OWNER
    }

    private static final int DEFAULT_MAX_USERS = 200;

    private final List<EMGroupChangeListener> listeners = new ArrayList<>();

    EMGroupManager() {
    }

    public void loadAllGroups() {
        // The store is in memory already; nothing to load.
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * The logged-in user owns the new group; the given members are in it at once.
     */
    public void asyncCreateGroup(String groupName, String desc, String[] allMembers, String reason,
                                 EMGroupOptions option, EMValueCallBack<EMGroup> callback) {
        String user = EMStore.user;
        if (user == null) {
            callback.onError(EMStore.USER_NOT_LOGIN, EMStore.describe(EMStore.USER_NOT_LOGIN));
            return;
        }
        // Only maxUsers is read from option, and reason is not used, while the Easemob server also
        // applies the group style and invite settings. The callback runs on the calling thread
        // before this returns.
        int maxUsers = option.maxUsers > 0 ? option.maxUsers : DEFAULT_MAX_USERS;
        EMGroup group = new EMGroup(EMStore.nextId(), groupName, desc, user, maxUsers);
        for (String member : allMembers) {
            if (!member.equals(user)) {
                group.members.add(member);
            }
        }
        EMStore.groups.put(group.groupId, group);
        callback.onSuccess(group);
    }

    /**
     * Any existing group can be joined directly here, while the Easemob server allows a direct
     * join only for a group whose style is open to join.
     */
    public void asyncJoinGroup(String groupId, EMCallBack callback) {
        int error = check(groupId, Need.USER);
        EMGroup group = EMStore.groups.get(groupId);
        if (error == 0 && group.isMember(EMStore.user)) {
            error = EMStore.GROUP_ALREADY_JOINED;
        } else if (error == 0 && group.getMemberCount() >= group.maxUsers) {
            error = EMStore.GROUP_MEMBERS_FULL;
        }
        if (answerError(error, callback)) {
            return;
        }
        String user = EMStore.user;
        group.members.add(user);
        callback.onSuccess();
        tell(everyone(group), listener -> listener.onMemberJoined(groupId, user));
    }

    /**
     * The owner cannot leave.
     */
    public void asyncLeaveGroup(String groupId, EMCallBack callback) {
        int error = check(groupId, Need.MEMBER);
        EMGroup group = EMStore.groups.get(groupId);
        if (error == 0 && group.owner.equals(EMStore.user)) {
            error = EMStore.GROUP_PERMISSION_DENIED;
        }
        if (answerError(error, callback)) {
            return;
        }
        String user = EMStore.user;
        removeMember(group, user);
        callback.onSuccess();
        tell(everyone(group), listener -> listener.onMemberExited(groupId, user));
    }

    public void asyncRemoveUserFromGroup(String groupId, String username, EMCallBack callback) {
        int error = check(groupId, Need.ADMIN);
        EMGroup group = EMStore.groups.get(groupId);
        if (error == 0 && !group.members.contains(username)) {
            error = EMStore.GROUP_NOT_JOINED;
        }
        if (answerError(error, callback)) {
            return;
        }
        removeMember(group, username);
        callback.onSuccess();
        String groupName = group.groupName;
        tell(List.of(username), listener -> listener.onUserRemoved(groupId, groupName));
    }

    public void asyncBlockGroupMessage(String groupId, EMCallBack callback) {
        if (answerError(check(groupId, Need.MEMBER), callback)) {
            return;
        }
        EMStore.groups.get(groupId).blockedBy.add(EMStore.user);
        callback.onSuccess();
    }

    public void asyncUnblockGroupMessage(String groupId, EMCallBack callback) {
        if (answerError(check(groupId, Need.MEMBER), callback)) {
            return;
        }
        EMStore.groups.get(groupId).blockedBy.remove(EMStore.user);
        callback.onSuccess();
    }

    public void asyncChangeGroupName(String groupId, String changedGroupName, EMCallBack callback) {
        if (answerError(check(groupId, Need.ADMIN), callback)) {
            return;
        }
        EMStore.groups.get(groupId).groupName = changedGroupName;
        callback.onSuccess();
    }

    public void asyncChangeGroupDescription(String groupId, String description, EMCallBack callback) {
        if (answerError(check(groupId, Need.ADMIN), callback)) {
            return;
        }
        EMStore.groups.get(groupId).description = description;
        callback.onSuccess();
    }

    public void asyncUpdateGroupAnnouncement(String groupId, String announcement, EMCallBack callback) {
        if (answerError(check(groupId, Need.ADMIN), callback)) {
            return;
        }
        EMStore.groups.get(groupId).announcement = announcement;
        callback.onSuccess();
        tell(everyone(EMStore.groups.get(groupId)), listener -> listener.onAnnouncementChanged(groupId, announcement));
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        if (answerError(check(groupId, Need.USER), callback)) {
            return;
        }
        callback.onSuccess(EMStore.groups.get(groupId));
    }

    /**
     * Pages the members other than the owner. The cursor is the index of the next member, and
     * empty after the last page.
     */
    public void asyncFetchGroupMembers(String groupId, String cursor, int pageSize,
                                       EMValueCallBack<EMCursorResult<String>> callback) {
        if (answerError(check(groupId, Need.USER), callback)) {
            return;
        }
        List<String> members = new ArrayList<>(EMStore.groups.get(groupId).members);
        int start = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        List<String> data = page(members, start, pageSize);
        int end = start + data.size();
        String next = end < members.size() ? String.valueOf(end) : "";
        callback.onSuccess(new EMCursorResult<>(next, data));
    }

    /**
     * Groups the logged-in user is in, in creation order; pageIndex counts from 0.
     */
    public void asyncGetJoinedGroupsFromServer(int pageIndex, int pageSize, boolean needMemberCount,
                                               boolean needRole, EMValueCallBack<List<EMGroup>> callback) {
        String user = EMStore.user;
        if (user == null) {
            callback.onError(EMStore.USER_NOT_LOGIN, EMStore.describe(EMStore.USER_NOT_LOGIN));
            return;
        }
        // needMemberCount and needRole are ignored because the store's own EMGroup objects are
        // returned, so the count and role are always filled. The Easemob SDK fills them only when
        // asked.
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : EMStore.groups.values()) {
            if (group.isMember(user)) {
                joined.add(group);
            }
        }
        callback.onSuccess(page(joined, pageIndex * pageSize, pageSize));
    }

    public void muteAllMembers(String groupId, EMValueCallBack<EMGroup> callback) {
        setAllMemberMuted(groupId, true, callback);
    }

    public void unmuteAllMembers(String groupId, EMValueCallBack<EMGroup> callback) {
        setAllMemberMuted(groupId, false, callback);
    }

    /**
     * Each member stays muted until now plus duration (milliseconds).
     */
    public void asyncMuteGroupMembers(String groupId, List<String> muteMembers, long duration,
                                      EMValueCallBack<EMGroup> callback) {
        int error = check(groupId, Need.ADMIN);
        EMGroup group = EMStore.groups.get(groupId);
        if (error == 0 && !group.members.containsAll(muteMembers)) {
            error = EMStore.GROUP_NOT_JOINED;
        }
        if (answerError(error, callback)) {
            return;
        }
        // This mute never ends on its own. The entry stays until the member is unmuted or removed,
        // while the Easemob server lifts it once the duration passes.
        long expiry = EMStore.now() + duration;
        for (String member : muteMembers) {
            group.muteExpiry.put(member, expiry);
        }
        callback.onSuccess(group);
        List<String> muted = new ArrayList<>(muteMembers);
        tell(everyone(group), listener -> listener.onMuteListAdded(groupId, muted, expiry));
    }

    public void asyncUnMuteGroupMembers(String groupId, List<String> members, EMValueCallBack<EMGroup> callback) {
        if (answerError(check(groupId, Need.ADMIN), callback)) {
            return;
        }
        EMGroup group = EMStore.groups.get(groupId);
        for (String member : members) {
            group.muteExpiry.remove(member);
        }
        callback.onSuccess(group);
        List<String> unmuted = new ArrayList<>(members);
        tell(everyone(group), listener -> listener.onMuteListRemoved(groupId, unmuted));
    }

    /**
     * Muted members with the time their mute ends; pageNum counts from 1.
     */
    public void asyncFetchGroupMuteList(String groupId, int pageNum, int pageSize,
                                        EMValueCallBack<Map<String, Long>> callback) {
        if (answerError(check(groupId, Need.MEMBER), callback)) {
            return;
        }
        EMGroup group = EMStore.groups.get(groupId);
        List<String> muted = new ArrayList<>(group.muteExpiry.keySet());
        Map<String, Long> result = new LinkedHashMap<>();
        for (String member : page(muted, (pageNum - 1) * pageSize, pageSize)) {
            result.put(member, group.muteExpiry.get(member));
        }
        callback.onSuccess(result);
    }

    public void asyncFetchGroupAnnouncement(String groupId, EMValueCallBack<String> callback) {
        if (answerError(check(groupId, Need.USER), callback)) {
            return;
        }
        callback.onSuccess(EMStore.groups.get(groupId).announcement);
    }

    public void asyncAddGroupAdmin(String groupId, String admin, EMValueCallBack<EMGroup> callback) {
        int error = check(groupId, Need.OWNER);
        EMGroup group = EMStore.groups.get(groupId);
        if (error == 0 && !group.members.contains(admin)) {
            error = EMStore.GROUP_NOT_JOINED;
        }
        if (answerError(error, callback)) {
            return;
        }
        group.admins.add(admin);
        callback.onSuccess(group);
        tell(everyone(group), listener -> listener.onAdminAdded(groupId, admin));
    }

    public void asyncRemoveGroupAdmin(String groupId, String admin, EMValueCallBack<EMGroup> callback) {
        if (answerError(check(groupId, Need.OWNER), callback)) {
            return;
        }
        EMGroup group = EMStore.groups.get(groupId);
        group.admins.remove(admin);
        callback.onSuccess(group);
        tell(everyone(group), listener -> listener.onAdminRemoved(groupId, admin));
    }

    private void setAllMemberMuted(String groupId, boolean muted, EMValueCallBack<EMGroup> callback) {
        if (answerError(check(groupId, Need.ADMIN), callback)) {
            return;
        }
        EMGroup group = EMStore.groups.get(groupId);
        group.allMemberMuted = muted;
        callback.onSuccess(group);
        tell(everyone(group), listener -> listener.onAllMemberMuteStateChanged(groupId, muted));
    }

    /**
     * Tells the event to each of users but the logged-in one, to hear at its next login.
     */
    private void tell(Collection<String> users, Consumer<EMGroupChangeListener> event) {
        for (String user : users) {
            if (!user.equals(EMStore.user)) {
                EMStore.tell(user, () -> new ArrayList<>(listeners).forEach(event));
            }
        }
    }

    private static List<String> everyone(EMGroup group) {
        List<String> users = new ArrayList<>(group.members);
        users.add(group.owner);
        return users;
    }

    private static void removeMember(EMGroup group, String user) {
        group.members.remove(user);
        group.admins.remove(user);
        group.muteExpiry.remove(user);
        group.blockedBy.remove(user);
    }

    /**
     * 0 when the logged-in user stands in the group as needed, else the error code.
     */
    private static int check(String groupId, Need need) {
        String user = EMStore.user;
        EMGroup group = EMStore.groups.get(groupId);
        if (user == null) {
            return EMStore.USER_NOT_LOGIN;
        } else if (group == null) {
            return EMStore.GROUP_INVALID_ID;
        } else if (need == Need.USER) {
            return 0;
        } else if (!group.isMember(user)) {
            return EMStore.GROUP_NOT_JOINED;
        } else if (need == Need.OWNER && !group.owner.equals(user)
                || need == Need.ADMIN && !group.owner.equals(user) && !group.admins.contains(user)) {
            return EMStore.GROUP_PERMISSION_DENIED;
        }
        return 0;
    }

    private static boolean answerError(int error, EMCallBack callback) {
        if (error != 0) {
            callback.onError(error, EMStore.describe(error));
        }
        return error != 0;
    }

    private static boolean answerError(int error, EMValueCallBack<?> callback) {
        if (error != 0) {
            callback.onError(error, EMStore.describe(error));
        }
        return error != 0;
    }

    private static <T> List<T> page(List<T> list, int start, int size) {
        int from = Math.min(Math.max(start, 0), list.size());
        int to = Math.min(list.size(), from + size);
        return new ArrayList<>(list.subList(from, to));
    }
}
