/*
 * Drives the instant-messaging bridge through a freshly set-up MainActivity page, calling its
 * methods by name through tim and checking login state, message delivery, conversations and group
 * management. Callbacks made by fn store their arguments in got under a key, and await idles until
 * that key appears, then removes it so the same key can be awaited again. The helpers ok and fails
 * append an ok and an err callback to the arguments and wait for one of them. Accounts and groups
 * are named through id, and logOut runs after every test.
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

/** The TencentIM (V2TIM) jobs as a page calls them. The SDK store outlives each test, so every test uses new ids. */
@RunWith(RobolectricTestRunner.class)
public class TencentIMBridgeTest {

    /**
     * Base-36 form of System.nanoTime taken when the class loads; appending it to every id keeps
     * names from one run apart from names another run left in the store.
     */
    private static final String RUN = Long.toString(System.nanoTime(), 36);
    /**
     * Static, so the count goes on across the fresh instance JUnit builds for each test.
     */
    private static int next;

    /**
     * Callback arguments keyed by callback name; a second call under the same key overwrites one
     * that has not yet been awaited.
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
        logOutNow();
    }

    /**
     * With RUN equal to "k3x9" and next at 4, id("me") gives "mek3x94" and next becomes 5.
     */
    private static String id(String name) {
        return name + RUN + next++;
    }

    private LuaValue[] tim(String method, Object... args) {
        return page.call("TencentIM", method, args);
    }

    /**
     * The Lua function ignores nothing it receives: the whole argument array is stored under key.
     */
    private LuaFunction fn(String key) {
        return new LuaFunction(args -> got.put(key, args));
    }

    /**
     * Fails with key as the message when Screens.idleUntil gives up.
     */
    private LuaValue[] await(String key) {
        assertTrue(key, Screens.idleUntil(() -> got.containsKey(key)));
        return got.remove(key);
    }

    /**
     * Turns Lua tables into Java maps and lists so results can be compared with Map.of and List.of
     * values.
     */
    private static Object j(LuaValue value) {
        return Translator.translateLuaToJava(value, Object.class);
    }

    /** Calls method with args and an ok and an error callback; returns what ok got. */
    private LuaValue[] ok(String method, Object... args) {
        // The ok and err callbacks always come after the method's own arguments; if the method
        // reports an error instead, await fails with the message "ok".
        List<Object> all = new ArrayList<>(Arrays.asList(args));
        all.add(fn("ok"));
        all.add(fn("err"));
        tim(method, all.toArray());
        return await("ok");
    }

    /** Like ok, but the call must fail: returns the error code. */
    private int fails(String method, Object... args) {
        List<Object> all = new ArrayList<>(Arrays.asList(args));
        all.add(fn("ok"));
        all.add(fn("err"));
        tim(method, all.toArray());
        // Gives the first argument err received, such as 6014 for calls made before login.
        return await("err")[0].toInt();
    }

    private String logIn(String user) {
        // An empty second argument is refused with 6017, as sessionAndCallsBeforeLogin shows.
        ok("onLogin", user, "sig");
        return user;
    }

    private void logOutNow() {
        ok("onLogout");
    }

    @Test
    public void sessionAndCallsBeforeLogin() {
        assertEquals(6014, fails("getUnreadMessageCount"));
        assertEquals(6014, fails("getJoinedGroupList"));
        assertEquals(6017, fails("onLogin", id("me"), ""));
        // Registered before the login, this listener must stay silent through a normal login and
        // logout, which the last assertion checks.
        tim("addConnectionListener", fn("kicked"));
        logIn(id("me"));
        assertTrue(tim("isLoggedIn")[0].toBoolean());
        logOutNow();
        assertFalse(tim("isLoggedIn")[0].toBoolean());
        assertFalse(got.containsKey("kicked"));
    }

    @Test
    public void textsFromOneAccountReachTheOtherAtItsLogin() {
        // Both listeners are set while signed out and must stay silent until b logs in again.
        tim("addMessageListener", fn("c2c"), fn("group"));
        String b = logIn(id("b"));
        // The first value ok receives from createGroup is the new group's id; b creates the group
        // so that a can join it.
        String group = ok("createGroup", "Work", "team")[0].toJavaString();
        logOutNow();
        String a = logIn(id("a"));
        // The nickname and face URL set here come back in the message maps b receives.
        tim("setUserInfo", "Nick", "http://face", "about me", 1);
        ok("joinGroup", group, "hello");
        String toB = tim("sendTextMessageToUser", b, "hi", fn("sent"), fn("err"))[0].toJavaString();
        await("sent");
        String toAll = tim("sendTextMessageToGroup", group, "all", fn("sent"), fn("err"))[0].toJavaString();
        await("sent");
        // Sending to a group that does not exist returns nil instead of a message id and reports
        // 10010 through err.
        assertTrue(tim("sendTextMessageToGroup", id("nogroup"), "all", fn("sent"), fn("err"))[0].isNil());
        assertEquals(10010, await("err")[0].toInt());
        // Not even the group text, sent to a group a belongs to, reaches a's listeners.
        assertFalse(got.containsKey("c2c") || got.containsKey("group"));
        logOutNow();

        // Both texts sent while b was logged out are delivered once b logs in.
        logIn(b);
        assertEquals(Map.of("senderUserID", a, "senderNickName", "Nick", "senderFaceUrl", "http://face",
                "msgID", toB, "text", "hi"), j(await("c2c")[0]));
        assertEquals(Map.of("senderUserID", a, "senderNickName", "Nick", "senderFaceUrl", "http://face",
                "msgID", toAll, "groupID", group, "text", "all"), j(await("group")[0]));
    }

    @Test
    public void messageCallbacksClearedAndSetAgainHearEachTextOnce() {
        List<LuaValue> texts = new ArrayList<>();
        tim("addMessageListener", fn("c2c"), fn("group"));
        // Passing nil for both clears the callbacks set just before; the next call sets new ones.
        tim("addMessageListener", null, null);
        tim("addMessageListener", new LuaFunction(args -> texts.add(args[0])), fn("group"));
        String me = logIn(id("me"));
        tim("sendTextMessageToUser", me, "hi", fn("sent"), fn("err"));
        await("sent");
        // With a condition that is always true, this gives queued work one more pass, so a second
        // delivery would still be counted before the size check.
        Screens.idleUntil(() -> true);
        assertEquals(1, texts.size());
    }

    @Test
    public void conversationsAreListedReadClearedAndDeleted() {
        String peer = id("peer");
        String me = logIn(id("me"));
        String group = ok("createGroup", "Work", "team")[0].toJavaString();
        // All three sends report under the same key "sent", so await("sent") returns after
        // whichever reports first.
        tim("sendTextMessageToGroup", group, "g", fn("sent"), fn("err"));
        tim("sendTextMessageToUser", peer, "a", fn("sent"), fn("err"));
        tim("sendTextMessageToUser", me, "b", fn("sent"), fn("err"));
        await("sent");
        List<?> list = (List<?>) j(ok("getAllConversationsBySort")[0]);
        assertEquals(3, list.size());
        Map<?, ?> newest = (Map<?, ?>) list.get(0);
        // The newest conversation is the one with self: its last text is "b" and its one unread
        // message is the text sent to self.
        assertEquals(List.of("c2c_" + me, "b", 1, 1), List.of(newest.get("conversationID"),
                newest.get("messageText"), newest.get("unreadMsgCount"), newest.get("chatType")));
        assertEquals(1, ok("getUnreadMessageCount")[0].toInt());
        ok("markAllMessagesAsRead", "c2c_" + me);
        assertEquals(0, ok("getUnreadMessageCount")[0].toInt());
        // getConversation takes a user id or a group id with the other nil; with both nil it fails
        // with -1.
        assertEquals(List.of(Map.of("messageText", "a")), j(ok("getConversation", peer, null)[0]));
        assertEquals(List.of(Map.of("messageText", "g")), j(ok("getConversation", null, group)[0]));
        assertEquals(-1, fails("getConversation", null, null));
        ok("clearC2CHistoryMessage", peer);
        ok("clearGroupHistoryMessage", group);
        // After both histories are cleared, only the conversation with self remains in the sorted
        // list.
        list = (List<?>) j(ok("getAllConversationsBySort")[0]);
        assertEquals(1, list.size());
        assertEquals("c2c_" + me, ((Map<?, ?>) list.get(0)).get("conversationID"));
        ok("deleteConversation", "c2c_" + me);
        // The conversation is already gone, so a second delete fails with 6001.
        assertEquals(6001, fails("deleteConversation", "c2c_" + me));
    }

    @Test
    public void groupIsCreatedFetchedAndManaged() {
        List<Object> events = new ArrayList<>();
        // Only callBackType is kept from each event, in order of arrival, for the check at the
        // end.
        tim("addGroupChangeListener", new LuaFunction(args -> events.add(((Map<?, ?>) j(args[0])).get("callBackType"))));
        String owner = logIn(id("owner"));
        String group = ok("createGroup", "Public", "team")[0].toJavaString();
        Map<?, ?> info = (Map<?, ?>) j(ok("getGroupFromServer", group)[0]);
        assertEquals(List.of("team", owner, 1), List.of(info.get("groupName"), info.get("ownerUserID"),
                info.get("groupPermissionType")));
        ok("updateGroupName", group, "renamed");
        ok("updateGroupFaceUrl", group, "http://group");
        ok("updateGroupIntroduction", group, "intro");
        ok("updateGroupNotification", group, "notice");
        ok("muteAllGroupMembers", group, true);
        // getGroupAttributes returns only the keys asked for, here "k" out of the two stored
        // pairs.
        ok("setGroupAttributes", group, Map.of("k", "v", "x", "y"));
        assertEquals(Map.of("k", "v"), j(ok("getGroupAttributes", group, List.of("k"))[0]));
        info = (Map<?, ?>) ((List<?>) j(ok("getJoinedGroupList")[0])).get(0);
        assertEquals(List.of(group, "renamed", "http://group", "intro", "notice"), List.of(info.get("groupID"),
                info.get("groupName"), info.get("faceUrl"), info.get("introduction"), info.get("notification")));
        logOutNow();

        String member = logIn(id("member"));
        // Joining, leaving and joining again adds enter, leave and enter to the event list.
        ok("joinGroup", group, "hello");
        ok("leaveGroup", group);
        ok("joinGroup", group, "again");
        logOutNow();

        logIn(owner);
        // getGroupMemberList gives 0 first and then the member list, with the owner before the
        // member.
        LuaValue[] page1 = ok("getGroupMemberList", group, 0, 0);
        assertEquals(0, page1[0].toInt());
        List<?> members = (List<?>) j(page1[1]);
        assertEquals(List.of(owner, 1), List.of(((Map<?, ?>) members.get(0)).get("userID"), ((Map<?, ?>) members.get(0)).get("userRole")));
        assertEquals(List.of(member, 3), List.of(((Map<?, ?>) members.get(1)).get("userID"), ((Map<?, ?>) members.get(1)).get("userRole")));
        ok("addGroupAdmin", group, member);
        ok("removeGroupAdmin", group, member);
        ok("removeUserFromGroup", group, List.of(member));
        // After the kick, leaveGroup as owner fails with 10009.
        assertEquals(10009, fails("leaveGroup", group));
        assertEquals(-1, fails("getGroupFromServer", id("nogroup")));
        // The single listener added before the first login records events raised during all three
        // logins, including those from the member's joins.
        assertEquals(List.of("onGroupInfoChanged_groupName", "onGroupInfoChanged_faceUrl",
                "onGroupInfoChanged_introduction", "onGroupInfoChanged_notification", "onAllGroupMembersMuted",
                "onMemberEnter", "onMemberLeave", "onMemberEnter", "onGrantAdministrator", "onRevokeAdministrator",
                "onMemberKicked"), events);
    }
}
