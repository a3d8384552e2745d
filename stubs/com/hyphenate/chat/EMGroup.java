// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A group as the store keeps it. members excludes the owner; admins are members too. The
 * permission type and the blocked flag are those of the logged-in user.
 */
public class EMGroup {

    public enum EMGroupPermissionType {
        owner, admin, member
    }

    final String groupId;
    final String owner;
    final int maxUsers;
    String groupName;
    String description;
    String announcement = "";
    boolean allMemberMuted;
    final Set<String> members = new LinkedHashSet<>();
    final Set<String> admins = new LinkedHashSet<>();
    final Map<String, Long> muteExpiry = new LinkedHashMap<>();
    final Set<String> blockedBy = new HashSet<>();

    EMGroup(String groupId, String groupName, String description, String owner, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.maxUsers = maxUsers;
    }

    boolean isMember(String user) {
        return owner.equals(user) || members.contains(user);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public int getMaxUserCount() {
        return maxUsers;
    }

    public boolean isMsgBlocked() {
        return blockedBy.contains(EMStore.user);
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return members.size() + 1;
    }

    public List<String> getAdminList() {
        return new ArrayList<>(admins);
    }

    /**
     * No call fills the group blacklist, so it is always empty.
     */
    public List<String> getBlackList() {
        return new ArrayList<>();
    }

    /**
     * Expired entries are never removed, so a member stays listed after its mute time has passed,
     * while the Easemob server lifts a mute when it runs out.
     */
    public List<String> getMuteList() {
        return new ArrayList<>(muteExpiry.keySet());
    }

    /**
     * No call fills the white list, so it is always empty.
     */
    public List<String> getWhiteList() {
        return new ArrayList<>();
    }

    public boolean isAllMemberMuted() {
        return allMemberMuted;
    }

    /**
     * No call sets an extension.
     */
    public String getExtension() {
        return "";
    }

    public String getAnnouncement() {
        return announcement;
    }

    /**
     * Null when the logged-in user is not in the group.
     */
    public EMGroupPermissionType getGroupPermissionType() {
        String user = EMStore.user;
        if (owner.equals(user)) {
            return EMGroupPermissionType.owner;
        } else if (admins.contains(user)) {
            return EMGroupPermissionType.admin;
        } else if (members.contains(user)) {
            return EMGroupPermissionType.member;
        }
        return null;
    }

    /**
     * Always false because nothing here disables a group, while the Easemob server can.
     */
    public boolean isDisabled() {
        return false;
    }
}
