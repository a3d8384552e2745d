// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The one in-process store behind every manager: the logged-in user, each account's contacts,
 * blacklist, friend requests, conversations, profile and pending events, and the groups and chat
 * rooms. Any user name is an account; its entry is made on first use. An event told to a user
 * reaches the listeners at once when that user is logged in, else at its next login.
 */
final class EMStore {
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;
    static final int USER_AUTHENTICATION_FAILED = 202;
    static final int INVALID_PARAM = 205;
    static final int USER_PERMISSION_DENIED = 210;
    static final int GROUP_INVALID_ID = 600;
    static final int GROUP_ALREADY_JOINED = 601;
    static final int GROUP_NOT_JOINED = 602;
    static final int GROUP_PERMISSION_DENIED = 603;
    static final int GROUP_MEMBERS_FULL = 604;
    static final int CHATROOM_NOT_JOINED = 702;

    static String user;
    static final Map<String, Account> accounts = new HashMap<>();
    static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    static final Map<String, EMChatRoom> chatRooms = new HashMap<>();

    private static long lastId;
    private static long lastTime;

    static final class Account {
        final Set<String> contacts = new LinkedHashSet<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        // Users whose friend request to this user has no answer yet.
        final Set<String> friendRequests = new LinkedHashSet<>();
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();
        EMUserInfo userInfo;
        long lastLoginTime;
        // Events told to this user and not yet heard (at its next login), oldest first.
        final List<Runnable> events = new ArrayList<>();
    }

    private EMStore() {
    }

    static Account account(String name) {
        return accounts.computeIfAbsent(name, key -> new Account());
    }

    /**
     * The logged-in user's account, or null when nobody is logged in.
     */
    static Account account() {
        return user == null ? null : account(user);
    }

    static EMConversation conversation(Account account, String id, EMMessage.ChatType chatType) {
        EMConversation.EMConversationType type = EMConversation.EMConversationType.Chat;
        if (chatType == EMMessage.ChatType.GroupChat) {
            type = EMConversation.EMConversationType.GroupChat;
        } else if (chatType == EMMessage.ChatType.ChatRoom) {
            type = EMConversation.EMConversationType.ChatRoom;
        }
        EMConversation.EMConversationType conversationType = type;
        return account.conversations.computeIfAbsent(id, key -> new EMConversation(key, conversationType));
    }

    /**
     * Hands the event to the listeners now when user is the logged-in one, else keeps it for the
     * user's next login.
     */
    static void tell(String user, Runnable event) {
        if (user.equals(EMStore.user)) {
            event.run();
        } else {
            account(user).events.add(event);
        }
    }

    /**
     * Hands the logged-in user the events told to it since its last login, oldest first.
     */
    static void deliverEvents() {
        List<Runnable> events = account().events;
        for (Runnable event : new ArrayList<>(events)) {
            event.run();
        }
        events.clear();
    }

    static String nextId() {
        lastId++;
        return String.valueOf(lastId);
    }

    /**
     * Wall-clock milliseconds, kept strictly increasing so that message order follows time.
     */
    static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static String describe(int code) {
        switch (code) {
            case USER_ALREADY_LOGIN:
                return "User is already logged in";
            case USER_NOT_LOGIN:
                return "User is not logged in";
            case USER_AUTHENTICATION_FAILED:
                return "User name or token is empty";
            case INVALID_PARAM:
                return "Invalid parameter";
            case USER_PERMISSION_DENIED:
                return "No friend request from this user";
            case GROUP_INVALID_ID:
                return "Group does not exist";
            case GROUP_ALREADY_JOINED:
                return "User is already in the group";
            case GROUP_NOT_JOINED:
                return "User is not in the group";
            case GROUP_PERMISSION_DENIED:
                return "Permission denied";
            case GROUP_MEMBERS_FULL:
                return "Group is full";
            case CHATROOM_NOT_JOINED:
                return "User is not in the chat room";
            default:
                return "Error " + code;
        }
    }
}
