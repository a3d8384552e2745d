/*
 * Exposes an IMBridge object to Lua as userdata. Each bridged method takes the Lua argument array,
 * turns its positions into Java values, calls the IMBridge method of the same name and turns any
 * result back into Lua values. String positions become null when omitted or not strings, and List,
 * Map and LVCallback positions go through Translator and become null when omitted or nil; int,
 * long and boolean positions are read with no length check, so they must be present. Methods whose
 * IMBridge counterpart is void return null, and those returning a boolean, int or List return a
 * one-element varargs array. The wrapped IMBridge sits in the inherited javaUserdata field, is
 * reached through getJavaUserdata, decides Lua equality and is cleared when Lua collects the
 * wrapper.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.jse.Utils;
import org.luaj.vm2.utils.LuaApiUsed;

@LuaApiUsed
public class IMBridge_udwrapper extends LuaUserdata  {

    /**
     * Every entry names a public LuaValue[] method declared below, in the same order, while the
     * toString and lifecycle hooks at the end have no entry. Renaming or adding a bridged method
     * means changing both the entry and the method so the two stay matched.
     */
    public static final String methods[] = new String[]{
            "isCanUse",
            "isLoggedIn",
            "onLogin",
            "onLogout",
            "addConnectionListener",
            "setUserInfo",
            "getUserInfo",
            "fetchPresenceStatus",
            "sendTextMessageToUser",
            "sendTextMessageToGroup",
            "sendTextMessageToChatRoom",
            "sendVoiceMessageToUser",
            "sendVoiceMessageToGroup",
            "sendVoiceMessageToChatRoom",
            "sendCustomMessageToUser",
            "sendCustomMessageToGroup",
            "sendCustomMessageToChatRoom",
            "addMessageListener",
            "removeMessageListener",
            "joinChatRoom",
            "leaveChatRoom",
            "addChatRoomChangeListener",
            "removeChatRoomListener",
            "addFriends",
            "addFriendListener",
            "agreeOrRefuseFriendApplication",
            "deleteFriend",
            "getFriendsList",
            "addUserToBlackList",
            "removeUserFromBlackList",
            "getBlackList",
            "getAllConversationsBySort",
            "getUnreadMessageCount",
            "markAllMessagesAsRead",
            "getConversation",
            "getMessageRecordByDB",
            "clearAllMessages",
            "deleteConversation",
            "createGroup",
            "joinGroup",
            "leaveGroup",
            "removeUserFromGroup",
            "addGroupChangeListener",
            "removeGroupListener",
            "getGroupFromServer",
            "getGroupMemberList",
            "getJoinedGroupsFromServer",
            "blockGroupMessage",
            "unblockGroupMessage",
            "muteAllMembers",
            "unMuteAllMembers",
            "muteGroupMembers",
            "unMuteGroupMembers",
            "fetchGroupMuteList",
            "changeGroupName",
            "changeGroupDescription",
            "updateGroupAnnouncement",
            "fetchGroupAnnouncement",
            "addGroupAdmin",
            "removeGroupAdmin",
    };

    /**
     * Wraps an object built elsewhere and passed in as userdata; this constructor creates no
     * IMBridge itself, so the type of that object decides whether the cast in getJavaUserdata
     * succeeds.
     */
    public IMBridge_udwrapper(Globals globals, Object userdata) {
        super(globals, userdata);
    }

    /**
     * Used when the wrapper is rebuilt from a pointer value and an upvalue array rather than from
     * a ready Java object.
     */
    protected IMBridge_udwrapper(long p, LuaValue[] uvs) {
        super(p, uvs);

        // newUserdata is a protected, overridable method called from a constructor, so a subclass
        // override runs before that subclass's own field initialisers have run.
        this.javaUserdata = newUserdata(uvs);
    }

    /**
     * Hands the inherited globals and the same upvalue array to a new IMBridge. Whatever this
     * returns is stored as javaUserdata, so an override must still return an IMBridge or every
     * bridged call fails in the cast in getJavaUserdata.
     */
    protected Object newUserdata(LuaValue[] uvs) {
        return new IMBridge(globals, uvs);
    }

    /**
     * Every bridged method reaches IMBridge through this cast. Once __onLuaGc has cleared the
     * field it returns null, so any bridged call made after that throws NullPointerException where
     * the IMBridge method is invoked.
     */
    @Override
    public IMBridge getJavaUserdata() {
        return (IMBridge) javaUserdata;
    }

    @LuaApiUsed
    public LuaValue[] isCanUse(LuaValue[] args) {
        boolean result = getJavaUserdata().isCanUse();
        // Maps the Java boolean onto the shared Lua true and false constants and returns it as a
        // single value.
        return LuaValue.varargsOf(result == true ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public LuaValue[] isLoggedIn(LuaValue[] args) {
        boolean result = getJavaUserdata().isLoggedIn();
        return LuaValue.varargsOf(result == true ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public LuaValue[] onLogin(LuaValue[] args) {
        // Arguments that are missing or fail isString() reach IMBridge as null instead of raising
        // an error. For example, a call with only one argument passes null as the second string
        // and null as the callback.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        // A nil or omitted third argument gives a null callback; any other value is handed to
        // Translator for conversion into an LVCallback.
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().onLogin(arg0, arg1, arg2);
        // This wrapper returns nothing to Lua, so the callback is the only route this call offers
        // for reporting a result.
        return null;
    }

    @LuaApiUsed
    public LuaValue[] onLogout(LuaValue[] args) {
        // args[0] is read with no length check, so onLogout needs at least one argument. An empty
        // call throws ArrayIndexOutOfBoundsException before IMBridge is reached, while the
        // callback after it stays optional.
        boolean arg0 = args[0].toBoolean();
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().onLogout(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] addConnectionListener(LuaValue[] args) {
        // Passing nil or nothing forwards a null listener.
        LVCallback arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], LVCallback.class) : null;
        getJavaUserdata().addConnectionListener(arg0);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setUserInfo(LuaValue[] args) {
        // The first seven positions are all optional strings, each becoming null on its own when
        // omitted or not a string.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        String arg2 = args.length > 2 && args[2].isString() ? args[2].toJavaString() : null;
        String arg3 = args.length > 3 && args[3].isString() ? args[3].toJavaString() : null;
        String arg4 = args.length > 4 && args[4].isString() ? args[4].toJavaString() : null;
        String arg5 = args.length > 5 && args[5].isString() ? args[5].toJavaString() : null;
        String arg6 = args.length > 6 && args[6].isString() ? args[6].toJavaString() : null;
        // Unlike the strings, args[7] is read unguarded, so the array must hold all eight
        // positions. A call with seven strings and nothing after them throws
        // ArrayIndexOutOfBoundsException before setUserInfo runs, even though each string alone
        // could have been null.
        int arg7 = args[7].toInt();
        getJavaUserdata().setUserInfo(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getUserInfo(LuaValue[] args) {
        // Only a Lua table is converted, and any other first argument hands null to
        // Utils.toNativeArray. The cast assumes that method yields a String array for
        // String.class.
        String[] arg0 = (String[]) Utils.toNativeArray(args.length > 0 && args[0].isTable() ? args[0].toLuaTable() :  null, String.class);
        // The two callbacks after the table are independent: either may be nil and is then
        // forwarded as null while the other still converts.
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().getUserInfo(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] fetchPresenceStatus(LuaValue[] args) {
        // Translator produces a raw java.util.List here, and its element types are not checked by
        // this wrapper.
        java.util.List arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], java.util.List.class) : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().fetchPresenceStatus(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] sendTextMessageToUser(LuaValue[] args) {
        // Both strings are forwarded in the order given, with a missing or non-string one becoming
        // null, and the optional callback comes last.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().sendTextMessageToUser(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] sendTextMessageToGroup(LuaValue[] args) {
        // This method uses the same layout as sendTextMessageToUser: two optional strings then an
        // optional callback, all forwarded unchanged.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().sendTextMessageToGroup(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] sendTextMessageToChatRoom(LuaValue[] args) {
        // The chat-room variant keeps the same three-slot layout as the user and group text sends.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().sendTextMessageToChatRoom(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] sendVoiceMessageToUser(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // The int at the second position is read without a length check, so voice sends need at
        // least two arguments while the string and callback after it may be omitted. For example,
        // (a) alone throws, whereas (a, 3) forwards null for both trailing positions.
        int arg1 = args[1].toInt();
        String arg2 = args.length > 2 && args[2].isString() ? args[2].toJavaString() : null;
        LVCallback arg3 = args.length > 3 && !args[3].isNil() ? Translator.translateLuaToJava(args[3], LVCallback.class) : null;
        getJavaUserdata().sendVoiceMessageToUser(arg0, arg1, arg2, arg3);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] sendVoiceMessageToGroup(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // This has the same unguarded int at args[1] as sendVoiceMessageToUser, so at least two
        // arguments are needed.
        int arg1 = args[1].toInt();
        String arg2 = args.length > 2 && args[2].isString() ? args[2].toJavaString() : null;
        LVCallback arg3 = args.length > 3 && !args[3].isNil() ? Translator.translateLuaToJava(args[3], LVCallback.class) : null;
        getJavaUserdata().sendVoiceMessageToGroup(arg0, arg1, arg2, arg3);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] sendVoiceMessageToChatRoom(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // This also has an unguarded args[1], so a one-argument call throws before IMBridge is
        // reached.
        int arg1 = args[1].toInt();
        String arg2 = args.length > 2 && args[2].isString() ? args[2].toJavaString() : null;
        LVCallback arg3 = args.length > 3 && !args[3].isNil() ? Translator.translateLuaToJava(args[3], LVCallback.class) : null;
        getJavaUserdata().sendVoiceMessageToChatRoom(arg0, arg1, arg2, arg3);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] sendCustomMessageToUser(LuaValue[] args) {
        // A non-nil first argument is converted by Translator into a raw java.util.Map, and nil or
        // omission gives null.
        java.util.Map arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], java.util.Map.class) : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().sendCustomMessageToUser(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] sendCustomMessageToGroup(LuaValue[] args) {
        // This uses the same Map, string and callback layout as sendCustomMessageToUser.
        java.util.Map arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], java.util.Map.class) : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().sendCustomMessageToGroup(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] sendCustomMessageToChatRoom(LuaValue[] args) {
        // The chat-room custom send also takes an optional Map, an optional string and an optional
        // callback.
        java.util.Map arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], java.util.Map.class) : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().sendCustomMessageToChatRoom(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] addMessageListener(LuaValue[] args) {
        // The three callbacks are converted one by one, so a nil in a middle slot leaves only that
        // slot null. For example, (f, nil, g) forwards f, null and g.
        LVCallback arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], LVCallback.class) : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().addMessageListener(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] removeMessageListener(LuaValue[] args) {
        // Any arguments passed from Lua are ignored, and the removal takes no listener to
        // identify.
        getJavaUserdata().removeMessageListener();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] joinChatRoom(LuaValue[] args) {
        // A missing room string reaches IMBridge as null, and the callback is optional.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().joinChatRoom(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] leaveChatRoom(LuaValue[] args) {
        // Takes no callback, so this wrapper reports nothing about the leave back to Lua.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        getJavaUserdata().leaveChatRoom(arg0);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] addChatRoomChangeListener(LuaValue[] args) {
        // A nil listener is forwarded as null.
        LVCallback arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], LVCallback.class) : null;
        getJavaUserdata().addChatRoomChangeListener(arg0);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] removeChatRoomListener(LuaValue[] args) {
        // Ignores every Lua argument, as removeMessageListener does.
        getJavaUserdata().removeChatRoomListener();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] addFriends(LuaValue[] args) {
        // Two optional strings are followed by two separate callbacks, each converted
        // independently of the other.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        LVCallback arg3 = args.length > 3 && !args[3].isNil() ? Translator.translateLuaToJava(args[3], LVCallback.class) : null;
        getJavaUserdata().addFriends(arg0, arg1, arg2, arg3);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] addFriendListener(LuaValue[] args) {
        LVCallback arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], LVCallback.class) : null;
        getJavaUserdata().addFriendListener(arg0);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] agreeOrRefuseFriendApplication(LuaValue[] args) {
        // args[0] is read unguarded, so this call needs at least one argument; the string and both
        // callbacks after it are optional.
        boolean arg0 = args[0].toBoolean();
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        LVCallback arg3 = args.length > 3 && !args[3].isNil() ? Translator.translateLuaToJava(args[3], LVCallback.class) : null;
        getJavaUserdata().agreeOrRefuseFriendApplication(arg0, arg1, arg2, arg3);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] deleteFriend(LuaValue[] args) {
        // The string is followed by two callbacks, and either callback may be nil.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().deleteFriend(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getFriendsList(LuaValue[] args) {
        // Both positions are callbacks, so a Lua call with a single function leaves the second one
        // null.
        LVCallback arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], LVCallback.class) : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().getFriendsList(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] addUserToBlackList(LuaValue[] args) {
        // This has the same string-then-two-callbacks layout as deleteFriend and
        // removeUserFromBlackList.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().addUserToBlackList(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] removeUserFromBlackList(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().removeUserFromBlackList(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getBlackList(LuaValue[] args) {
        // This has the same two-callback layout as getFriendsList.
        LVCallback arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], LVCallback.class) : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().getBlackList(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getAllConversationsBySort(LuaValue[] args) {
        // The List that IMBridge returns is converted through Translator using this wrapper's
        // globals and handed back as one Lua value; what a null List turns into is decided by
        // Translator.
        java.util.List result = getJavaUserdata().getAllConversationsBySort();
        return LuaValue.varargsOf(Translator.translateJavaToLua(globals, result));
    }

    @LuaApiUsed
    public LuaValue[] getUnreadMessageCount(LuaValue[] args) {
        int result = getJavaUserdata().getUnreadMessageCount();
        // The int count is wrapped with LuaNumber.valueOf as a single Lua number.
        return LuaValue.varargsOf(LuaNumber.valueOf(result));
    }

    @LuaApiUsed
    public LuaValue[] markAllMessagesAsRead(LuaValue[] args) {
        // There is no callback and no result, so Lua gets nothing back from this call.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        getJavaUserdata().markAllMessagesAsRead(arg0);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getConversation(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // The translated List is returned directly from this call rather than through a callback
        // argument.
        java.util.List result = getJavaUserdata().getConversation(arg0);
        return LuaValue.varargsOf(Translator.translateJavaToLua(globals, result));
    }

    @LuaApiUsed
    public LuaValue[] getMessageRecordByDB(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        // args[2] is read without a length check, so at least three arguments are needed even when
        // both strings before it are nil.
        int arg2 = args[2].toInt();
        java.util.List result = getJavaUserdata().getMessageRecordByDB(arg0, arg1, arg2);
        return LuaValue.varargsOf(Translator.translateJavaToLua(globals, result));
    }

    @LuaApiUsed
    public LuaValue[] clearAllMessages(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // The boolean from IMBridge is returned to Lua as true or false.
        boolean result = getJavaUserdata().clearAllMessages(arg0);
        return LuaValue.varargsOf(result == true ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public LuaValue[] deleteConversation(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // args[1] is read unguarded, so deleteConversation needs two arguments even when the first
        // one is nil.
        boolean arg1 = args[1].toBoolean();
        boolean result = getJavaUserdata().deleteConversation(arg0, arg1);
        return LuaValue.varargsOf(result == true ? LuaValue.True() : LuaValue.False());
    }

    @LuaApiUsed
    public LuaValue[] createGroup(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        // Two optional strings are followed by an optional callback, which is the only result
        // channel here.
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().createGroup(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] joinGroup(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // A missing group string becomes null, and the callback is optional.
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().joinGroup(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] leaveGroup(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().leaveGroup(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] removeUserFromGroup(LuaValue[] args) {
        // Both strings are forwarded in order, each becoming null on its own when missing.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().removeUserFromGroup(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] addGroupChangeListener(LuaValue[] args) {
        // A nil listener is forwarded as null.
        LVCallback arg0 = args.length > 0 && !args[0].isNil() ? Translator.translateLuaToJava(args[0], LVCallback.class) : null;
        getJavaUserdata().addGroupChangeListener(arg0);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] removeGroupListener(LuaValue[] args) {
        // Ignores every Lua argument.
        getJavaUserdata().removeGroupListener();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getGroupFromServer(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // The result of this call can reach Lua only through the callback, since the method
        // returns null.
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().getGroupFromServer(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getGroupMemberList(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        // args[2] must exist, so getGroupMemberList takes at least three arguments; the callback
        // in the fourth slot is optional.
        int arg2 = args[2].toInt();
        LVCallback arg3 = args.length > 3 && !args[3].isNil() ? Translator.translateLuaToJava(args[3], LVCallback.class) : null;
        getJavaUserdata().getGroupMemberList(arg0, arg1, arg2, arg3);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getJoinedGroupsFromServer(LuaValue[] args) {
        // Both ints are read unguarded, so at least two arguments are required. For example, (0,
        // 20) with no third value forwards a null callback.
        int arg0 = args[0].toInt();
        int arg1 = args[1].toInt();
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().getJoinedGroupsFromServer(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] blockGroupMessage(LuaValue[] args) {
        // This uses a string-plus-callback layout, shared by unblockGroupMessage, muteAllMembers
        // and unMuteAllMembers.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().blockGroupMessage(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] unblockGroupMessage(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().unblockGroupMessage(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] muteAllMembers(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().muteAllMembers(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] unMuteAllMembers(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().unMuteAllMembers(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] muteGroupMembers(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // The member list comes from Translator as a raw List, and nil gives null.
        java.util.List arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], java.util.List.class) : null;
        long arg2 = (long) args[2].toDouble();
        LVCallback arg3 = args.length > 3 && !args[3].isNil() ? Translator.translateLuaToJava(args[3], LVCallback.class) : null;
        getJavaUserdata().muteGroupMembers(arg0, arg1, arg2, arg3);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] unMuteGroupMembers(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // Unlike muteGroupMembers there is no numeric third argument, so the callback sits in the
        // third slot and every position is optional.
        java.util.List arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], java.util.List.class) : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().unMuteGroupMembers(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] fetchGroupMuteList(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // Both ints at the second and third positions are read unguarded, so fetchGroupMuteList
        // needs at least three arguments, and only the callback may be omitted.
        int arg1 = args[1].toInt();
        int arg2 = args[2].toInt();
        LVCallback arg3 = args.length > 3 && !args[3].isNil() ? Translator.translateLuaToJava(args[3], LVCallback.class) : null;
        getJavaUserdata().fetchGroupMuteList(arg0, arg1, arg2, arg3);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] changeGroupName(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // The second string is forwarded as given, and a table or other value that fails
        // isString() becomes null instead of being converted to text.
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().changeGroupName(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] changeGroupDescription(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // This uses the same layout as changeGroupName, with a group string, a text string and an
        // optional callback.
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().changeGroupDescription(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] updateGroupAnnouncement(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // This also uses the two-string-plus-callback layout, so a missing text argument reaches
        // IMBridge as null.
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().updateGroupAnnouncement(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] fetchGroupAnnouncement(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // The fetched value can reach Lua only through the callback, because this method returns
        // null.
        LVCallback arg1 = args.length > 1 && !args[1].isNil() ? Translator.translateLuaToJava(args[1], LVCallback.class) : null;
        getJavaUserdata().fetchGroupAnnouncement(arg0, arg1);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] addGroupAdmin(LuaValue[] args) {
        // Two optional strings and an optional callback, mirrored by removeGroupAdmin below.
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().addGroupAdmin(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] removeGroupAdmin(LuaValue[] args) {
        String arg0 = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
        // Each missing string becomes null and is still forwarded.
        String arg1 = args.length > 1 && args[1].isString() ? args[1].toJavaString() : null;
        LVCallback arg2 = args.length > 2 && !args[2].isNil() ? Translator.translateLuaToJava(args[2], LVCallback.class) : null;
        getJavaUserdata().removeGroupAdmin(arg0, arg1, arg2);
        return null;
    }

    @LuaApiUsed
    @Override
    public String toString() {
        // String.valueOf prints "null" instead of throwing once __onLuaGc has cleared the field.
        return String.valueOf(javaUserdata);
    }

    /**
     * Two wrappers are equal when they have the same runtime class and equal wrapped objects. No
     * hashCode is declared in this class.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o == this)
            return true;
        // Requiring the exact same class means a subclass wrapper never equals a base wrapper,
        // even around the same IMBridge, and it also guarantees the LuaUserdata casts below
        // succeed.
        if (o.getClass() != getClass())
            return false;
        // Equality is delegated to the wrapped objects, so two wrappers whose references were both
        // cleared by __onLuaGc compare equal.
        if (this.javaUserdata != null)
            return this.javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        else
            return ((LuaUserdata) o).getJavaUserdata() == null;
    }

    @LuaApiUsed
    @Override
    protected boolean __onLuaEq(Object o) {
        // Lua's == on two of these wrappers therefore compares the wrapped IMBridge objects
        // through equals, not the identity of the wrappers.
        return this.equals(o);
    }

    @LuaApiUsed
    @Override
    protected void __onLuaGc() {
        // The reference is dropped before the superclass hook runs, and from then on
        // getJavaUserdata returns null and toString prints "null".
        javaUserdata = null;
        super.__onLuaGc();
    }

}
