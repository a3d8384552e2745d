/*
 * Drives the IM bridge from a page's Lua globals. Each call goes through page.call("IM", ...), and
 * answers come back through Lua callbacks that fn records by key into got; await waits for a key
 * and removes it. logIn waits for a 0 code, and logOut runs after every test so the next one
 * starts signed out. Multi-account tests switch users by logging out and in on the same page, so
 * listeners registered once see what each login delivers. Accounts, groups and conversations
 * persist, so id builds names from a per-run stamp plus a rising counter.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvetra.mls.wrapper.Translator;
import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The IM (Easemob) jobs as a page calls them. The SDK store outlives each test, so every test uses new ids. */
@RunWith(RobolectricTestRunner.class)
public class IMBridgeTest {

    /**
     * nanoTime in base 36 differs between runs, so ids made in one run do not meet data stored by
     * earlier runs.
     */
    private static final String RUN = Long.toString(System.nanoTime(), 36);
    /**
     * Static, so the counter keeps rising across all tests in the run; with RUN "abc", id("me")
     * gives "meabc0" and the next id gives "...1".
     */
    private static int next;

    /**
     * Maps a callback key to the arguments of its latest call; a repeated call before await
     * overwrites the earlier arguments.
     */
    private final Map<String, LuaValue[]> got = new HashMap<>();
    private Globals page;

    @Before
    public void openPage() {
        App.getApp().initSDK();
        page = Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals();
    }

    @After
    public void logOut() {
        im("removeMessageListener");
        // Logs out with true and waits for the answer, so a failed logout shows up as a failed
        // await of "out".
        logOutNow();
    }

    private void logOutNow() {
        im("onLogout", true, fn("out"));
        await("out");
    }

    private static String id(String name) {
        return name + RUN + next++;
    }

    private LuaValue[] im(String method, Object... args) {
        return page.call("IM", method, args);
    }

    private LuaFunction fn(String key) {
        return new LuaFunction(args -> got.put(key, args));
    }

    private LuaValue[] await(String key) {
        assertTrue(key, Screens.idleUntil(() -> got.containsKey(key)));
        // Removing the entry lets the same key, such as "group" or "err", be awaited again later
        // in the test.
        return got.remove(key);
    }

    /** The Lua value as Java: tables become Maps and Lists. */
    private static Object j(LuaValue value) {
        return Translator.translateLuaToJava(value, Object.class);
    }

    private String logIn(String user) {
        im("onLogin", user, "token", fn("in"));
        // The first argument of the login callback is the result code, and 0 means signed in.
        assertEquals(0, await("in")[0].toInt());
        return user;
    }

    /** Calls method with args and a callback, which must answer 0. */
    private void ok(String method, Object... args) {
        // Appends a callback keyed by the method name, so concurrent ok calls for different
        // methods do not mix up their answers.
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = fn(method);
        im(method, all);
        assertEquals(method, 0, await(method)[0].toInt());
    }

    /** Calls method with args, a success and an error callback; returns what success got. */
    private LuaValue[] done(String method, Object... args) {
        // The error callback is keyed "err", but only success is awaited here, so a failing call
        // shows up as a timeout on method.
        Object[] all = Arrays.copyOf(args, args.length + 2);
        all[args.length] = fn(method);
        all[args.length + 1] = fn("err");
        im(method, all);
        return await(method);
    }

    @Test
    public void sessionLogsInOnceAndOut() {
        // Before any login, both friend and group calls fail with 201.
        im("getFriendsList", fn("friends"), fn("err"));
        assertEquals(201, await("err")[0].toInt());
        im("createGroup", "g", "d", fn("group"));
        assertEquals(201, await("group")[0].toInt());
        im("addConnectionListener", fn("kicked"));
        String me = logIn(id("me"));
        assertTrue(im("isLoggedIn")[0].toBoolean());
        // Logging in again while signed in answers 200, an empty token answers 202, and the
        // connection listener must not have fired after an ordinary logout.
        im("onLogin", me, "token", fn("again"));
        assertEquals(200, await("again")[0].toInt());
        ok("onLogout", false);
        assertFalse(im("isLoggedIn")[0].toBoolean());
        im("onLogin", me, "", fn("bad"));
        assertEquals(202, await("bad")[0].toInt());
        assertFalse(got.containsKey("kicked"));
        logIn(me);
    }

    @Test
    public void profileIsStoredAndPresenceFetched() {
        String other = id("other");
        String me = logIn(id("me"));
        im("setUserInfo", "x", "Nick", "http://face", "2000-01-01", "hi", "123", "a@b.c", 2);
        // The answer is a list of JSON strings in request order; the first belongs to the
        // logged-in user and carries the profile just set, with gender as the number 2.
        String json = (String) ((List<?>) j(done("getUserInfo", List.of(me, other))[0])).get(0);
        assertTrue(json, json.contains("\"userId\":\"" + me + "\"") && json.contains("\"nickname\":\"Nick\"")
                && json.contains("\"gender\":2"));
        List<?> presence = (List<?>) j(done("fetchPresenceStatus", List.of(me, other))[0]);
        // isOnline is a string, "true" for the logged-in user and "false" for the other id that
        // never logged in.
        assertEquals("true", ((Map<?, ?>) presence.get(0)).get("isOnline"));
        assertEquals(other, ((Map<?, ?>) presence.get(1)).get("userId"));
        assertEquals("false", ((Map<?, ?>) presence.get(1)).get("isOnline"));
    }

    @Test
    public void customMessageToSelfIsReceivedUntilTheListenerIsRemoved() {
        String me = logIn(id("me"));
        im("addMessageListener", fn("c2c"), fn("group"), fn("room"));
        // A custom message sent to one's own id comes back through the c2c callback as the same
        // map.
        ok("sendCustomMessageToUser", Map.of("text", "hi"), me);
        assertEquals(Map.of("text", "hi"), j(await("c2c")[0]));
        im("removeMessageListener");
        ok("sendCustomMessageToUser", Map.of("text", "again"), me);
        Screens.idleUntil(() -> true);
        // After removeMessageListener, a second message to self must no longer reach c2c.
        assertFalse(got.containsKey("c2c"));
    }

    @Test
    public void messageArrivedBeforeTheCallbackIsClearedStillReachesIt() throws InterruptedException {
        String me = logIn(id("me"));
        im("addMessageListener", fn("c2c"), fn("group"), fn("room"));
        // The SDK hands messages over on its own thread, so the bridge posts them to the UI thread.
        Thread sdk = new Thread(() -> im("sendCustomMessageToUser", Map.of("text", "hi"), me, null));
        sdk.start();
        sdk.join();
        // The listener is reset to nils only after the sending thread has finished, yet the
        // message posted before that must still reach the old c2c callback.
        im("addMessageListener", null, null, null);
        assertEquals(Map.of("text", "hi"), j(await("c2c")[0]));
    }

    @Test
    public void messagesGoToUserGroupAndRoomOnlyWhenJoined() {
        String me = logIn(id("me"));
        String room = id("room");
        String group = createGroup("g" + me);
        // Sending to a room before joining it answers 702, and sending to a group that does not
        // exist answers 600.
        im("sendTextMessageToChatRoom", "hi", room, fn("early"));
        assertEquals(702, await("early")[0].toInt());
        im("sendTextMessageToGroup", "hi", id("nogroup"), fn("nogroup"));
        assertEquals(600, await("nogroup")[0].toInt());
        im("addChatRoomChangeListener", fn("roomEvent"));
        ok("joinChatRoom", room);
        ok("sendTextMessageToUser", "hi", id("peer"));
        ok("sendTextMessageToGroup", "hi", group);
        ok("sendTextMessageToChatRoom", "hi", room);
        ok("sendVoiceMessageToUser", "/voice.amr", 3, id("peer"));
        ok("sendVoiceMessageToGroup", "/voice.amr", 3, group);
        ok("sendVoiceMessageToChatRoom", "/voice.amr", 3, room);
        ok("sendCustomMessageToGroup", Map.of("k", "g"), group);
        ok("sendCustomMessageToChatRoom", Map.of("k", "r"), room);
        // After leaving the room, a send to it fails again with 702.
        im("leaveChatRoom", room);
        im("removeChatRoomListener");
        im("sendCustomMessageToChatRoom", Map.of("k", "r"), room, fn("late"));
        assertEquals(702, await("late")[0].toInt());
        // The conversation list is expected newest first: the room, chatType 3, ahead of the
        // group, chatType 2.
        List<?> conversations = (List<?>) j(im("getAllConversationsBySort")[0]);
        assertEquals(room, ((Map<?, ?>) conversations.get(0)).get("conversationId"));
        assertEquals(3, ((Map<?, ?>) conversations.get(0)).get("chatType"));
        assertEquals(2, ((Map<?, ?>) conversations.get(1)).get("chatType"));
    }

    /**
     * Creates a group, then finds its id by name in the first 50 joined groups from the server,
     * which the callback gives as its third argument.
     */
    private String createGroup(String title) {
        ok("createGroup", title, "about " + title);
        im("getJoinedGroupsFromServer", 0, 50, fn("joined"));
        for (Object group : (List<?>) j(await("joined")[2])) {
            if (title.equals(((Map<?, ?>) group).get("groupName"))) {
                return (String) ((Map<?, ?>) group).get("groupId");
            }
        }
        throw new AssertionError("no group " + title);
    }

    @Test
    public void whatOneAccountSendsTheOtherHearsAtItsLogin() {
        // Registered once for the whole test, so it collects friend events from every account that
        // logs in on this page, each as a list of the callback's arguments.
        List<Object> friendEvents = new ArrayList<>();
        im("addFriendListener", new LuaFunction(args -> friendEvents.add(j(tableOf(args)))));
        im("addMessageListener", fn("c2c"), fn("group"), fn("room"));
        String b = logIn(id("b"));
        String group = createGroup("g" + b);
        logOutNow();
        String a = logIn(id("a"));
        ok("joinGroup", group);
        done("addFriends", b, "hello");
        // Asking to befriend one's own id fails with 205.
        im("addFriends", a, "", fn("self"), fn("err"));
        assertEquals(205, await("err")[0].toInt());
        ok("sendCustomMessageToUser", Map.of("text", "to b"), b);
        ok("sendCustomMessageToGroup", Map.of("text", "to all"), group);
        // Messages a sends are not echoed to a's own listener; b receives them when b logs in.
        assertFalse(got.containsKey("c2c") || got.containsKey("group"));
        logOutNow();

        logIn(b);
        assertEquals(Map.of("text", "to b"), j(await("c2c")[0]));
        assertEquals(Map.of("text", "to all"), j(await("group")[0]));
        im("agreeOrRefuseFriendApplication", true, id("nobody"), fn("agreed"), fn("err"));
        // Agreeing to an application from an id that never sent one fails with 210.
        assertEquals(210, await("err")[0].toInt());
        done("agreeOrRefuseFriendApplication", true, a);
        assertEquals(List.of(a), j(done("getFriendsList")[0]));
        done("addUserToBlackList", a);
        assertEquals(List.of(a), j(done("getBlackList")[0]));
        done("removeUserFromBlackList", a);
        assertEquals(0, done("getBlackList")[0].toLuaTable().length());
        logOutNow();

        logIn(a);
        done("deleteFriend", b);
        assertEquals(0, done("getFriendsList")[0].toLuaTable().length());
        logOutNow();
        logIn(b);
        // Every friend event from the logins of b, a and b again, in order, each as code, user id
        // and reason; "hello" comes from a's request.
        assertEquals(List.of(List.of(3, a, "hello"), List.of(5, a, ""), List.of(1, b, ""), List.of(5, b, ""),
                List.of(4, a, "")), friendEvents);
    }

    /**
     * Packs the raw callback arguments into one Lua table, so j turns them into a List in argument
     * order.
     */
    private static LuaValue tableOf(LuaValue[] values) {
        return Translator.translateJavaToLua(null, values);
    }

    @Test
    public void conversationIsListedReadPagedClearedAndDeleted() {
        String me = logIn(id("me"));
        ok("sendCustomMessageToUser", Map.of("n", "1"), me);
        Map<?, ?> conversation = (Map<?, ?>) ((List<?>) j(im("getAllConversationsBySort")[0])).get(0);
        assertEquals(me, conversation.get("conversationId"));
        // One custom message to self leaves one unread message, and messageMap holds the sent map.
        assertEquals(1, conversation.get("unreadMsgCount"));
        assertEquals(Map.of("n", "1"), conversation.get("messageMap"));
        assertEquals(1, im("getUnreadMessageCount")[0].toInt());
        im("markAllMessagesAsRead", me);
        assertEquals(0, im("getUnreadMessageCount")[0].toInt());
        ok("sendCustomMessageToUser", Map.of("n", "2"), me);
        assertEquals(2, ((List<?>) j(im("getConversation", me)[0])).size());
        assertEquals(0, im("getUnreadMessageCount")[0].toInt());
        // Paging with an empty start id and a limit of 1 returns only the newest message; paging
        // from that message's id with limit 10 returns the one message before it.
        List<?> newest = (List<?>) j(im("getMessageRecordByDB", me, "", 1)[0]);
        assertEquals(Map.of("n", "2"), ((Map<?, ?>) newest.get(0)).get("messageMap"));
        String start = (String) ((Map<?, ?>) newest.get(0)).get("messageId");
        assertEquals(1, ((List<?>) j(im("getMessageRecordByDB", me, start, 10)[0])).size());
        assertTrue(im("clearAllMessages", me)[0].toBoolean());
        assertEquals(0, im("getConversation", me)[0].toLuaTable().length());
        // Deleting or clearing a conversation that is already gone answers false.
        assertTrue(im("deleteConversation", me, true)[0].toBoolean());
        assertFalse(im("deleteConversation", me, true)[0].toBoolean());
        assertFalse(im("clearAllMessages", me)[0].toBoolean());
    }

    @Test
    public void groupIsCreatedFetchedAndManagedAndOtherMembersHearIt() {
        List<Object> events = new ArrayList<>();
        // A listener from another page is registered first; the assertions only check what this
        // page's listener records, one callBackType per event.
        Robolectric.buildActivity(MainActivity.class).setup().get().getGlobals()
                .call("IM", "addGroupChangeListener", fn("earlierPage"));
        im("addGroupChangeListener", new LuaFunction(args -> events.add(((Map<?, ?>) j(args[0])).get("callBackType"))));
        String owner = logIn(id("owner"));
        String group = createGroup("g" + owner);
        im("getGroupFromServer", group, fn("group"));
        Map<?, ?> info = (Map<?, ?>) j(await("group")[2]);
        // A new group is expected to get max size 50, permission type 1 and the creator as owner.
        assertEquals(List.of("about g" + owner, owner, 50, 1), List.of(info.get("description"),
                info.get("ownerUserId"), info.get("maxUserCount"), info.get("groupPermissionType")));
        ok("changeGroupName", group, "renamed");
        ok("changeGroupDescription", group, "described");
        ok("updateGroupAnnouncement", group, "news");
        ok("blockGroupMessage", group);
        ok("muteAllMembers", group);
        im("getGroupFromServer", group, fn("group"));
        info = (Map<?, ?>) j(await("group")[2]);
        assertEquals(List.of("renamed", "described", "news", true, true), List.of(info.get("groupName"),
                info.get("description"), info.get("announcement"), info.get("isMsgBlocked"), info.get("isAllMemberMuted")));
        ok("unblockGroupMessage", group);
        ok("unMuteAllMembers", group);
        im("fetchGroupAnnouncement", group, fn("news"));
        assertEquals("news", await("news")[1].toJavaString());
        logOutNow();

        String member = logIn(id("member"));
        ok("joinGroup", group);
        ok("leaveGroup", group);
        ok("joinGroup", group);
        logOutNow();

        logIn(owner);
        im("getGroupMemberList", group, "", 10, fn("members"));
        // The member-list answer is code 0, "success", an empty cursor and the remaining member.
        assertEquals(List.of(0, "success", "", List.of(member)), j(tableOf(await("members"))));
        ok("updateGroupAnnouncement", group, "more news");
        ok("addGroupAdmin", group, member);
        // Mutes the member for 60000, and the mute list then has the member as a key.
        ok("muteGroupMembers", group, List.of(member), 60000);
        im("fetchGroupMuteList", group, 1, 10, fn("muted"));
        assertTrue(((Map<?, ?>) j(await("muted")[2])).containsKey(member));
        ok("unMuteGroupMembers", group, List.of(member));
        ok("removeGroupAdmin", group, member);
        ok("removeUserFromGroup", group, member);
        im("leaveGroup", group, fn("leave"));
        // The owner cannot leave a group and is answered 603.
        assertEquals(603, await("leave")[0].toInt());
        logOutNow();

        logIn(member);
        im("removeGroupListener");
        // The events this page's listener saw across all logins, in the order the member and the
        // owner acted on the group.
        assertEquals(List.of("onMemberJoined", "onMemberExited", "onMemberJoined", "onAnnouncementChanged",
                "onAdminAdded", "onMuteListAdded", "onMuteListRemoved", "onAdminRemoved", "onUserRemoved"), events);
    }
}
