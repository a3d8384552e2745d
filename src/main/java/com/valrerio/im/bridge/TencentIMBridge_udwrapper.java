/*
 * Exposes an instant-messaging bridge object to Lua scripts as userdata, turning each Lua call
 * into a Java call on the wrapped object. The methods array lists the names scripts may call, and
 * each entry matches a public method of the same name that takes the raw Lua argument array. Each
 * such method fetches the wrapped object, converts positional Lua arguments into Java strings,
 * ints, booleans, lists, maps or callbacks, and forwards them in the same order. Optional slots
 * that are missing or of the wrong kind become null. Only isLoggedIn and the two send methods give
 * Lua a return value; the rest return nothing and report outcomes through the callbacks they were
 * handed.
 */
package com.valrerio.im.bridge;

import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.wrapper.Translator;

import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

/**
 * The names in methods match the call methods below one for one (32 of each), so adding or
 * renaming an operation means changing both the array entry and a method with the identical name
 * and the LuaValue[] in, LuaValue[] out signature.
 */
@LuaApiUsed
public class TencentIMBridge_udwrapper extends LuaUserdata {

        /**
         * The trailing comma after the last name is allowed in Java array initialisers and adds no
         * extra element.
         */
        public static final String[] methods = new String[]{
                "isLoggedIn",
                "onLogin",
                "onLogout",
                "addConnectionListener",
                "setUserInfo",
                "sendTextMessageToUser",
                "sendTextMessageToGroup",
                "addMessageListener",
                "getAllConversationsBySort",
                "getUnreadMessageCount",
                "markAllMessagesAsRead",
                "getConversation",
                "clearC2CHistoryMessage",
                "clearGroupHistoryMessage",
                "deleteConversation",
                "getJoinedGroupList",
                "getGroupFromServer",
                "joinGroup",
                "leaveGroup",
                "removeUserFromGroup",
                "addGroupChangeListener",
                "getGroupMemberList",
                "updateGroupName",
                "updateGroupFaceUrl",
                "updateGroupIntroduction",
                "updateGroupNotification",
                "addGroupAdmin",
                "removeGroupAdmin",
                "muteAllGroupMembers",
                "createGroup",
                "setGroupAttributes",
                "getGroupAttributes",

        };

    /**
     * Wraps an already built object; jud becomes the value that getJavaUserdata later casts, so it
     * has to be a TencentIMBridge or every call method will fail on that cast.
     */
    public TencentIMBridge_udwrapper(Globals g, Object jud) {
        super(g, jud);
    }

    /**
     * Used when the object is created from the Lua side: the constructor arguments in values are
     * handed on unchanged to newUserdata.
     */
    protected TencentIMBridge_udwrapper(long L, LuaValue[] values) {
        super(L, values);
        // Runs only after super(L, values) has returned, so newUserdata works on a fully
        // constructed superclass and may read this.globals.
        this.javaUserdata = newUserdata(values);
    }

    /**
     * Protected so a subclass can build a different object from the same arguments; whatever it
     * returns must still be a TencentIMBridge for getJavaUserdata's cast to succeed.
     */
    protected Object newUserdata(LuaValue[] values) {
        return new TencentIMBridge(this.globals, values);
    }

    @Override
    public TencentIMBridge getJavaUserdata() {
        // After __onLuaGc has cleared javaUserdata this returns null, and a call method invoked
        // then would throw when it dereferences jud.
        return (TencentIMBridge)this.javaUserdata;
    }

	@LuaApiUsed
	public LuaValue[] isLoggedIn(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		boolean  __ret = jud.isLoggedIn();
        // The Java boolean becomes a single Lua boolean result rather than a number or string, so
        // scripts can test it directly.
        return varargsOf(__ret ? LuaValue.True() : LuaValue.False());
	}

	@LuaApiUsed
	public LuaValue[] onLogin(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// String slots are taken only when the slot exists and isString() holds; an absent or
		// non-string argument is passed on as null instead of raising an error here.
		String  userId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  userSig = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		// Callback slots use a looser test: any non-nil value is converted by
		// Translator.translateLuaToJava, while nil or an absent slot gives null. For example
		// onLogin(id, sig, f) has v.length 3, so onSuccess is f and onError is null.
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.onLogin(userId ,userSig ,onSuccess ,onError );
                // Returning null gives the script no return values; whether the login worked is
                // only reported through onSuccess or onError.
                return null;
	}

	@LuaApiUsed
	public LuaValue[] onLogout(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// onLogout takes no user data, so its two callbacks sit at slots 0 and 1 rather than 2 and
		// 3.
		LVCallback  onSuccess = (v.length > 0 && !v[0].isNil()) ? Translator.translateLuaToJava(v[0], LVCallback.class) : null;
		LVCallback  onError = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;

		jud.onLogout(onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] addConnectionListener(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// A nil or missing listener is forwarded as null; how the bridge treats a null listener is
		// decided there, not here.
		LVCallback  callback = (v.length > 0 && !v[0].isNil()) ? Translator.translateLuaToJava(v[0], LVCallback.class) : null;

		jud.addConnectionListener(callback );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] setUserInfo(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  nickname = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  faceURL = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		String  selfSignature = (v.length > 2 && v[2].isString()) ? v[2].toJavaString() : null;
		// Unlike the three string slots, gender is read from v[3] with no length check, so scripts
		// must pass four arguments, using nil as a placeholder for any string they skip, or the
		// array access throws ArrayIndexOutOfBoundsException.
		int  gender = v[3].toInt();

		jud.setUserInfo(nickname ,faceURL ,selfSignature ,gender );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] sendTextMessageToUser(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  toUserId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  content = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		// The string the bridge returns synchronously is handed back to Lua as the single result,
		// while the outcome of the send still arrives later through the callbacks.
		String  __ret = jud.sendTextMessageToUser(toUserId ,content ,onSuccess ,onError );
        return varargsOf(LuaString.valueOf(__ret));
	}

	@LuaApiUsed
	public LuaValue[] sendTextMessageToGroup(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  toGroupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  content = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		// Same slot layout as sendTextMessageToUser, with the target group ID in slot 0 in place
		// of a user ID.
		String  __ret = jud.sendTextMessageToGroup(toGroupId ,content ,onSuccess ,onError );
        return varargsOf(LuaString.valueOf(__ret));
	}

	@LuaApiUsed
	public LuaValue[] addMessageListener(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// The two listeners are independent: passing nil in one slot sends null for that listener
		// only, so a script can listen for just one kind of message.
		LVCallback  c2cMessageCallback = (v.length > 0 && !v[0].isNil()) ? Translator.translateLuaToJava(v[0], LVCallback.class) : null;
		LVCallback  groupMessageCallback = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;

		jud.addMessageListener(c2cMessageCallback ,groupMessageCallback );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] getAllConversationsBySort(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// No ordering argument is taken; any sorting is left entirely to the bridge.
		LVCallback  onSuccess = (v.length > 0 && !v[0].isNil()) ? Translator.translateLuaToJava(v[0], LVCallback.class) : null;
		LVCallback  onError = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;

		jud.getAllConversationsBySort(onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] getUnreadMessageCount(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		LVCallback  onSuccess = (v.length > 0 && !v[0].isNil()) ? Translator.translateLuaToJava(v[0], LVCallback.class) : null;
		LVCallback  onError = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;

		jud.getUnreadMessageCount(onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] markAllMessagesAsRead(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// The conversation ID is passed through as a raw string. Which values are accepted is
		// decided by TencentIMBridge.
		String  conversationID = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		// The callbacks shift to slots 1 and 2 because slot 0 holds the conversation ID.
		LVCallback  onSuccess = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;
		LVCallback  onError = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;

		jud.markAllMessagesAsRead(conversationID ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] getConversation(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// Both IDs are optional string slots, so a script that knows only one of them passes nil
		// in the other to keep the callbacks at slots 2 and 3.
		String  userID = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  groupID = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.getConversation(userID ,groupID ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] clearC2CHistoryMessage(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// The user ID is forwarded unchecked; a missing or non-string value reaches the bridge as
		// null.
		String  userId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;
		LVCallback  onError = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;

		jud.clearC2CHistoryMessage(userId ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] clearGroupHistoryMessage(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;
		LVCallback  onError = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;

		jud.clearGroupHistoryMessage(groupId ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] deleteConversation(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// The same conversation ID string that markAllMessagesAsRead accepts is passed straight
		// through here, again without validation.
		String  conversationID = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;
		LVCallback  onError = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;

		jud.deleteConversation(conversationID ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] getJoinedGroupList(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// Only the two callbacks are read; the group list itself reaches Lua through onSuccess.
		LVCallback  onSuccess = (v.length > 0 && !v[0].isNil()) ? Translator.translateLuaToJava(v[0], LVCallback.class) : null;
		LVCallback  onError = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;

		jud.getJoinedGroupList(onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] getGroupFromServer(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// Slot layout matches leaveGroup and clearGroupHistoryMessage: group ID first, then
		// success and error callbacks.
		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;
		LVCallback  onError = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;

		jud.getGroupFromServer(groupId ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] joinGroup(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupID = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		// hello is optional; leaving it nil still lets the callbacks in slots 2 and 3 be read.
		String  hello = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.joinGroup(groupID ,hello ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] leaveGroup(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupID = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], LVCallback.class) : null;
		LVCallback  onError = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;

		jud.leaveGroup(groupID ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] removeUserFromGroup(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupID = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		// Any non-nil value in slot 1 is converted by Translator to a raw List; no element type is
		// checked here, so the elements are whatever Translator produces from the Lua value.
		List  memberList = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], List.class) : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.removeUserFromGroup(groupID ,memberList ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] addGroupChangeListener(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// Registers a single callback for group changes; nil is forwarded as null.
		LVCallback  callback = (v.length > 0 && !v[0].isNil()) ? Translator.translateLuaToJava(v[0], LVCallback.class) : null;

		jud.addGroupChangeListener(callback );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] getGroupMemberList(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupID = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		// filter and nextSeq are read straight from v[1] and v[2] with no length check, so at
		// least three arguments must be passed. With getGroupMemberList(gid, f, s, ok) v.length is
		// 4, so onSuccess is ok and onError is null.
		int  filter = v[1].toInt();
		int  nextSeq = v[2].toInt();
		LVCallback  onSuccess = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;
		LVCallback  onError = (v.length > 4 && !v[4].isNil()) ? Translator.translateLuaToJava(v[4], LVCallback.class) : null;

		jud.getGroupMemberList(groupID ,filter ,nextSeq ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] updateGroupName(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// The four update methods that follow share one layout: group ID, the new value as a
		// string, then success and error callbacks at slots 2 and 3.
		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  groupName = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.updateGroupName(groupId ,groupName ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] updateGroupFaceUrl(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  faceUrl = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.updateGroupFaceUrl(groupId ,faceUrl ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] updateGroupIntroduction(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  introduction = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.updateGroupIntroduction(groupId ,introduction ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] updateGroupNotification(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  notification = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.updateGroupNotification(groupId ,notification ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] addGroupAdmin(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// Each call changes the admin state of one user only; removeUserFromGroup, by contrast,
		// takes a list of members.
		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  userID = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.addGroupAdmin(groupId ,userID ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] removeGroupAdmin(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  userID = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.removeGroupAdmin(groupId ,userID ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] muteAllGroupMembers(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		// The mute flag is read from v[1] with no length check, so scripts must pass at least the
		// group ID and the flag; it is converted with toBoolean before being forwarded.
		boolean  mute = v[1].toBoolean();
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.muteAllGroupMembers(groupId ,mute ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] createGroup(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		// Neither groupType nor groupName is checked for null here; the accepted group types are
		// decided by the bridge.
		String  groupType = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		String  groupName = (v.length > 1 && v[1].isString()) ? v[1].toJavaString() : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.createGroup(groupType ,groupName ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] setGroupAttributes(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		// Any non-nil value in slot 1 is converted by Translator to a raw Map; keys and values are
		// left exactly as Translator produces them.
		Map  attr = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], Map.class) : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.setGroupAttributes(groupId ,attr ,onSuccess ,onError );
                return null;
	}

	@LuaApiUsed
	public LuaValue[] getGroupAttributes(LuaValue[] v) {
		TencentIMBridge jud = getJavaUserdata();

		String  groupId = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() : null;
		// keys is converted the same way as the attribute map in setGroupAttributes, but to a raw
		// List.
		List  keys = (v.length > 1 && !v[1].isNil()) ? Translator.translateLuaToJava(v[1], List.class) : null;
		LVCallback  onSuccess = (v.length > 2 && !v[2].isNil()) ? Translator.translateLuaToJava(v[2], LVCallback.class) : null;
		LVCallback  onError = (v.length > 3 && !v[3].isNil()) ? Translator.translateLuaToJava(v[3], LVCallback.class) : null;

		jud.getGroupAttributes(groupId ,keys ,onSuccess ,onError );
                return null;
	}

    @Override
    @LuaApiUsed
    public String toString() {
        // Concatenating with an empty string turns a null javaUserdata into the text null instead
        // of throwing, which matters once __onLuaGc has cleared the field.
        return javaUserdata + "";
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a plain wrapper around
        // the same object, which keeps equals symmetric.
        if (obj.getClass() != this.getClass()) {
            return false;
        }

        // Equality is delegated to the wrapped objects, so two wrappers around equal bridges
        // compare equal, and two wrappers that have both been cleared to null compare equal too.
        if (null != javaUserdata) {
            // The cast cannot fail because the class check above has already made sure obj is this
            // same wrapper class.
            return javaUserdata.equals(((LuaUserdata)obj).getJavaUserdata());
        } else {
            return ((LuaUserdata)obj).getJavaUserdata() == null;
        }
    }

    @Override
    @LuaApiUsed
    protected boolean __onLuaEq(Object o) {
        // Lua's == on two of these userdata follows the same rule as equals, including the null
        // case.
        return equals(o);
    }

    @Override
    @LuaApiUsed
    protected void __onLuaGc() {
	        // The reference is cleared before the superclass cleanup runs, so from then on
	        // toString shows null, equals sees null and this userdata no longer holds the bridge
	        // object.
	        javaUserdata = null;
		super.__onLuaGc();
    }

}
