/*
 * Exposes the Hyphenate chat SDK to Lua scripts as the IM class, covering login, presence,
 * contacts and blacklist, conversations and stored history, group administration, chat rooms, and
 * sending text, voice and custom messages. Each bridged call goes to an EMClient manager. For
 * asynchronous work it wraps the result in an SDK callback that posts to the main thread before
 * calling the Lua callback, most often with an integer code first that is 0 on success. Push
 * events pass through three static listeners, which look up their Lua callbacks in one static map
 * keyed by fixed strings, so the matching add call must store a callback before events can reach
 * Lua. Chat targets use the codes 1 for a user, 2 for a group and 3 for a chat room, and results
 * come back as plain maps and lists.
 */
package com.valrerio.im.bridge;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMPresence;
import com.hyphenate.chat.EMUserInfo;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * Holds no instance fields. Everything that outlives one call, the stored Lua callbacks and the
 * three event listeners, is static and so is shared by every instance in the process.
 */
@LuaClass
public class IMBridge {
    public static final String LUA_CLASS_NAME = "IM";

    /**
     * Lua callbacks for push events, under the keys chatMessageCallBack, groupChatMessageCallBack,
     * chatRoomMessageCallBack, chatRoomCallBack and groupCallBack. Each add call overwrites its
     * own keys, so the latest caller from any instance wins. The remove calls only detach
     * listeners and leave their entries here. The map is written by bridge calls and read inside
     * SDK listener callbacks.
     */
    private static final Map<String, LVCallback> mMessageCallbacks = new HashMap<>();

    /**
     * Keeps no state per instance. The listeners and the callbacks they call are shared by all
     * instances.
     */
    public IMBridge(Globals globals, LuaValue[] values) {
    }

    /**
     * Returns the Android context held by the LuaViewManager attached to the Lua globals, or null
     * when no userdata is attached. The cast assumes the userdata is a LuaViewManager, and any
     * other type throws ClassCastException.
     */
    protected Context getContext(Globals globals) {
        LuaViewManager manager = (LuaViewManager) globals.getJavaUserdata();
        return manager != null ? manager.context : null;
    }

    @LuaBridge
    public boolean isLoggedIn() {
        // Asks the SDK directly and returns at once, with no callback and no thread hop.
        return EMClient.getInstance().isLoggedIn();
    }

    @LuaBridge
    public void onLogin(String username, String agoraToken, LVCallback callback) {
        // Logs in with a token, not a password. Lua receives 0 on success or the SDK error code on
        // failure. The error text is only logged, so Lua never sees it, and progress updates are
        // ignored.
        EMClient.getInstance().loginWithToken(username, agoraToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads groups and conversations before telling Lua, so reads such as
                // getAllConversationsBySort or getConversation made from inside the success
                // callback find them in place.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtils.e("即时通信登录聊天服务器成功！");
                if (callback != null) {
                    // runOnUiThread moves the Lua call onto the main thread, whichever thread the
                    // SDK used for the callback. The same wrapping is repeated for every Lua
                    // callback in this class.
                    ThreadUtils.runOnUiThread(() -> callback.call(0));
                }
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.e("即时通信登录聊天服务器失败！code：" + code + " message：" + error);
                if (callback != null) {
                    // A failed login passes only the numeric code, while onLogout below also
                    // passes the message text.
                    ThreadUtils.runOnUiThread(() -> callback.call(code));
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @LuaBridge
    public void onLogout(boolean unbindToken, LVCallback callback) {
        // unbindToken is passed straight to the SDK. Lua receives (0, "success") or (code, error),
        // which is the two-argument shape that most calls below also use.
        EMClient.getInstance().logout(unbindToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(code, error));
                }
            }
        });
    }

    @LuaBridge
    public void addConnectionListener(LVCallback callback) {
        // Builds a new listener object on each call and keeps no reference to it, so nothing in
        // this class can remove it later.
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                // Connection and disconnection are only logged, and Lua hears nothing about
                // either.
                LogUtils.e("onConnected ");
            }

            @Override
            public void onDisconnected(int error) {
                LogUtils.e("onDisconnected " + error);
            }

            @Override
            public void onLogout(int errorCode) {
                LogUtils.e("onLogout " + errorCode);
                // Runs the interface's default onLogout before forwarding, so that default still
                // takes effect. Lua then receives only the error code.
                EMConnectionListener.super.onLogout(errorCode);
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(errorCode));
                }
            }
        });
    }

    @LuaBridge
    public void setUserInfo(String userId, String nick, String avatar, String birth, String sign, String phone, String email, int gender) {
        // Builds the whole profile from the arguments. Every field is set from its argument,
        // including any nulls passed from Lua. gender is forwarded as the plain int it arrives as.
        EMUserInfo userInfo = new EMUserInfo();
        userInfo.setUserId(userId);
        userInfo.setNickname(nick);
        userInfo.setAvatarUrl(avatar);
        userInfo.setBirth(birth);
        userInfo.setSignature(sign);
        userInfo.setPhoneNumber(phone);
        userInfo.setEmail(email);
        userInfo.setGender(gender);

        // Both result methods are empty, so Lua gets neither a confirmation nor an error for the
        // profile update.
        EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String value) {

            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        });
    }

    @LuaBridge
    public void getUserInfo(String[] userIds, LVCallback successCallback, LVCallback errorCallback) {
        // Fetches profiles from the server by id. Each returned EMUserInfo is serialized to a JSON
        // string with Gson, so Lua receives a list of strings to decode, not tables. The list
        // follows the iteration order of the returned map, not the order of userIds.
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(userIds, new EMValueCallBack<Map<String, EMUserInfo>>() {
            @Override
            public void onSuccess(Map<String, EMUserInfo> map) {
                List<String> list = new ArrayList<>();
                for (Map.Entry<String, EMUserInfo> entry : map.entrySet()) {
                    EMUserInfo info = entry.getValue();
                    Gson gson = new Gson();
                    String infoStr = gson.toJson(info);
                    // An empty map from the server gives an empty list, and that list is still
                    // passed to successCallback.
                    list.add(infoStr);
                }
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(list));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> errorCallback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void fetchPresenceStatus(List<String> userIds, LVCallback successCallback, LVCallback errorCallback) {
        // Each presence becomes a map of strings with the keys userId, ext, latestTime, expiryTime
        // and isOnline. Errors arrive at errorCallback as (code, message).
        EMClient.getInstance().presenceManager().fetchPresenceStatus(userIds, new EMValueCallBack<List<EMPresence>>() {
            @Override
            public void onSuccess(List<EMPresence> emPresences) {
                List<Map<String, String>> dataList = new ArrayList<>();
                for (int i = 0; i < emPresences.size(); i++) {
                    EMPresence emPresence = emPresences.get(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", emPresence.getPublisher());
                    map.put("ext", emPresence.getExt());
                    // Both times are turned into decimal strings by concatenation, so Lua must
                    // convert them back to numbers itself.
                    map.put("latestTime", emPresence.getLatestTime() + "");
                    map.put("expiryTime", emPresence.getExpiryTime() + "");
                    Map<String, Integer> statuses = emPresence.getStatusList();
                    // isOnline is rewritten for every status entry, so when there are several
                    // entries the last one iterated decides. Statuses {a=1, b=0} visited in that
                    // order give "false". With an empty status map the key isOnline is absent.
                    for (Map.Entry<String, Integer> entry : statuses.entrySet()) {
                        Integer value = entry.getValue();
                        // A status value of exactly 1 counts as online, and any other number
                        // counts as offline.
                        if (value == 1) {
                            map.put("isOnline", "true");
                        } else {
                            map.put("isOnline", "false");
                        }
                    }
                    dataList.add(map);
                }
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(dataList));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> errorCallback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void sendTextMessageToUser(String msg, String userId, LVCallback callback) {
        // Code 1 keeps whatever chat type createTextSendMessage set. Codes 2 and 3, used by the
        // next two methods, switch the message to a group or a room inside sendTextMessage.
        sendTextMessage(1, msg, userId, callback);
    }

    @LuaBridge
    public void sendTextMessageToGroup(String msg, String groupId, LVCallback callback) {
        // groupId becomes the message recipient, and sendTextMessage marks the message as a group
        // chat.
        sendTextMessage(2, msg, groupId, callback);
    }

    @LuaBridge
    public void sendTextMessageToChatRoom(String msg, String roomId, LVCallback callback) {
        // roomId becomes the message recipient, and sendTextMessage marks the message as a
        // chat-room message.
        sendTextMessage(3, msg, roomId, callback);
    }

    @LuaBridge
    public void sendVoiceMessageToUser(String filePath, int length, String userId, LVCallback callback) {
        // The file path and length go unchanged to sendVoiceMessage, with code 1 for a one-to-one
        // chat.
        sendVoiceMessage(1, filePath, length, userId, callback);
    }

    @LuaBridge
    public void sendVoiceMessageToGroup(String filePath, int length, String userId, LVCallback callback) {
        // Code 2 makes sendVoiceMessage mark the message as a group chat. The parameter userId is
        // used here as the group recipient.
        sendVoiceMessage(2, filePath, length, userId, callback);
    }

    @LuaBridge
    public void sendVoiceMessageToChatRoom(String filePath, int length, String roomId, LVCallback callback) {
        sendVoiceMessage(3, filePath, length, roomId, callback);
    }


    @LuaBridge
    public void sendCustomMessageToUser(final Map<String, String> params, String userId, LVCallback callback) {
        // params become the body of a CUSTOM message. These are the only messages that the
        // incoming listener and the history reads hand back to Lua.
        sendCustomMessage(1, params, userId, callback);
    }

    @LuaBridge
    public void sendCustomMessageToGroup(final Map<String, String> params, String groupId, LVCallback callback) {
        sendCustomMessage(2, params, groupId, callback);
    }

    @LuaBridge
    public void sendCustomMessageToChatRoom(final Map<String, String> params, String roomId, LVCallback callback) {
        sendCustomMessage(3, params, roomId, callback);
    }

    @LuaBridge
    public void addMessageListener(LVCallback chatMessageCallBack, LVCallback groupChatMessageCallBack, LVCallback chatRoomMessageCallBack) {
        // All three keys are overwritten on every call. Passing nil for one chat type therefore
        // stops CUSTOM messages of that type from reaching Lua, even though the listener stays
        // attached.
        mMessageCallbacks.put("chatMessageCallBack", chatMessageCallBack);
        mMessageCallbacks.put("groupChatMessageCallBack", groupChatMessageCallBack);
        mMessageCallbacks.put("chatRoomMessageCallBack", chatRoomMessageCallBack);
        // The listener is shared by all instances, so two pages that add it hear each message
        // once, and removeMessageListener on any instance detaches it.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @LuaBridge
    public void removeMessageListener() {
        // Detaches the shared listener. The stored callbacks stay in the shared map.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }


    @LuaBridge
    public void joinChatRoom(String roomId, LVCallback callback) {
        // Success reports (0, "") rather than (0, "success"), and the joined room object is
        // dropped.
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, ""));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void leaveChatRoom(String roomId) {
        // Has no callback, so Lua cannot tell whether leaving succeeded.
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
    }

    @LuaBridge
    public void addChatRoomChangeListener(LVCallback callback) {
        // Stores the callback that the room listener reads when a room is destroyed. Because the
        // map is shared, replacing it affects every page that relies on the shared listener.
        mMessageCallbacks.put("chatRoomCallBack", callback);
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(emChatRoomChangeListener);
    }

    @LuaBridge
    public void removeChatRoomListener() {
        // Only detaches the listener. The stored chatRoomCallBack stays in the shared map.
        EMClient.getInstance().chatroomManager().removeChatRoomListener(emChatRoomChangeListener);
    }

    @LuaBridge
    public void addFriends(String userId, String reason, LVCallback successCallback, LVCallback errorCallback) {
        // reason travels with the friend request. Success here reports only that the request call
        // went through. Acceptance or refusal arrives later through the contact listener, as code
        // 1 or code 2.
        EMClient.getInstance().contactManager().asyncAddContact(userId, reason, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call());
                }
            }

            @Override
            public void onError(int code, String error) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> errorCallback.call(code, error));
                }
            }
        });
    }

    @LuaBridge
    public void addFriendListener(LVCallback friendCallBack) {
        // Installs a fresh contact listener through setContactListener. Events reach Lua as (code,
        // username, reason), where 1 means accepted, 2 declined, 3 invited, 4 deleted and 5 added.
        // reason is an empty string except for invitations, which pass the invitation text.
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactAdded(String username) {
                if (friendCallBack != null) {
                    ThreadUtils.runOnUiThread(() -> friendCallBack.call(5, username, ""));
                }
            }

            @Override
            public void onContactDeleted(String username) {
                if (friendCallBack != null) {
                    ThreadUtils.runOnUiThread(() -> friendCallBack.call(4, username, ""));
                }
            }

            @Override
            public void onContactInvited(String username, String reason) {
                if (friendCallBack != null) {
                    ThreadUtils.runOnUiThread(() -> friendCallBack.call(3, username, reason));
                }
            }

            @Override
            public void onFriendRequestAccepted(String username) {
                if (friendCallBack != null) {
                    ThreadUtils.runOnUiThread(() -> friendCallBack.call(1, username, ""));
                }
            }

            @Override
            public void onFriendRequestDeclined(String username) {
                if (friendCallBack != null) {
                    ThreadUtils.runOnUiThread(() -> friendCallBack.call(2, username, ""));
                }
            }
        });
    }

    @LuaBridge
    public void agreeOrRefuseFriendApplication(boolean agree, String userId, LVCallback successCallback, LVCallback errorCallback) {
        // agree chooses accept or decline. Both paths use the same callback shapes: a call with no
        // arguments on success and (code, error) on failure.
        if (agree) {
            EMClient.getInstance().contactManager().asyncAcceptInvitation(userId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    if (successCallback != null) {
                        ThreadUtils.runOnUiThread(() -> successCallback.call());
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (errorCallback != null) {
                        ThreadUtils.runOnUiThread(() -> errorCallback.call(code, error));
                    }
                }
            });
        } else {
            EMClient.getInstance().contactManager().asyncDeclineInvitation(userId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    if (successCallback != null) {
                        ThreadUtils.runOnUiThread(() -> successCallback.call());
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (errorCallback != null) {
                        ThreadUtils.runOnUiThread(() -> errorCallback.call(code, error));
                    }
                }
            });
        }
    }

    @LuaBridge
    public void deleteFriend(String userId, LVCallback successCallback, LVCallback errorCallback) {
        // Success calls successCallback with no arguments, the same as addFriends and the
        // blacklist calls.
        EMClient.getInstance().contactManager().asyncDeleteContact(userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call());
                }
            }

            @Override
            public void onError(int code, String error) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> errorCallback.call(code, error));
                }
            }
        });
    }

    @LuaBridge
    public void getFriendsList(LVCallback successCallback, LVCallback errorCallback) {
        // Reads the local contact list first and asks the server only when that list is empty or
        // the read throws. A local ["a","b"] is returned at once. A local [] triggers the server
        // fetch, whose result, even when also empty, comes back through the same successCallback.
        try {
            List<String> list = EMClient.getInstance().contactManager().getContactsFromLocal();
            if (list.size() == 0) {
                getFriendsListByServer(successCallback, errorCallback);
            } else {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(list));
                }
            }
        } catch (Exception e) {
            // Any exception from the local read falls through to the server fetch and does not
            // reach Lua.
            getFriendsListByServer(successCallback, errorCallback);
        }
    }

    @LuaBridge
    public void addUserToBlackList(String userId, LVCallback successCallback, LVCallback errorCallback) {
        // The constant true is forwarded to the SDK as given. Lua learns only success, or failure
        // as (code, error).
        EMClient.getInstance().contactManager().asyncAddUserToBlackList(userId, true, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call());
                }
            }

            @Override
            public void onError(int code, String error) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> errorCallback.call(code, error));
                }
            }
        });
    }

    @LuaBridge
    public void removeUserFromBlackList(String userId, LVCallback successCallback, LVCallback errorCallback) {
        EMClient.getInstance().contactManager().asyncRemoveUserFromBlackList(userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call());
                }
            }

            @Override
            public void onError(int code, String error) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> errorCallback.call(code, error));
                }
            }
        });
    }

    @LuaBridge
    public void getBlackList(LVCallback successCallback, LVCallback errorCallback) {
        try {
            // Uses the same local-then-server pattern as getFriendsList, so an empty or failing
            // local blacklist read turns into a server fetch.
            List<String> list = EMClient.getInstance().contactManager().getBlackListUsernames();
            if (list.size() == 0) {
                getBlackListByServer(successCallback, errorCallback);
            } else {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(list));
                }
            }
        } catch (Exception e) {
            getBlackListByServer(successCallback, errorCallback);
        }
    }

    @LuaBridge
    public List getAllConversationsBySort() {
        // Returns at once, with no callback. Each conversation becomes a map with conversationId,
        // unreadMsgCount and chatType: 1 chat, 2 group, 3 room, 4 help desk. chatType is left
        // absent for any other type.
        List<EMConversation> dataList = EMClient.getInstance().chatManager().getAllConversationsBySort();
        List<Map<String, Object>> allConversationsList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            EMConversation emConversation = dataList.get(i);
            Map<String, Object> conversationsMap = new HashMap<>();
            conversationsMap.put("conversationId", emConversation.conversationId());
            EMConversation.EMConversationType chatType = emConversation.getType();
            if (chatType == EMConversation.EMConversationType.Chat) {
                conversationsMap.put("chatType", 1);
            } else if (chatType == EMConversation.EMConversationType.GroupChat) {
                conversationsMap.put("chatType", 2);
            } else if (chatType == EMConversation.EMConversationType.ChatRoom) {
                conversationsMap.put("chatType", 3);
            } else if (chatType == EMConversation.EMConversationType.HelpDesk) {
                conversationsMap.put("chatType", 4);
            }
            conversationsMap.put("unreadMsgCount", emConversation.getUnreadMsgCount());
            EMMessage latestMessage = emConversation.getLastMessage();
            // 会话中的消息可能已被清空
            if (latestMessage == null) {
                // A conversation with no last message is dropped from the result entirely, not
                // returned with empty fields.
                continue;
            }
            EMMessage.Type type = latestMessage.getType();
            // Only conversations whose last message is CUSTOM are returned, with that message's
            // params copied under messageMap. A conversation that ends in a text or voice message
            // is left out of the list. The returned list keeps the SDK's sort order.
            if (type == EMMessage.Type.CUSTOM) {
                EMCustomMessageBody messageBody = (EMCustomMessageBody) latestMessage.getBody();
                // The params are copied into a new HashMap, so the map handed to Lua is separate
                // from the message body.
                Map<String, String> messageMap = new HashMap<>(messageBody.getParams());
                conversationsMap.put("messageMap", messageMap);
                allConversationsList.add(conversationsMap);
            }
        }
        return allConversationsList;
    }

    @LuaBridge
    public int getUnreadMessageCount() {
        // Total unread count, read at once from the SDK's chat manager.
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    @LuaBridge
    public void markAllMessagesAsRead(String conversationId) {
        // A conversation that is not found is ignored with no error and no result.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    @LuaBridge
    public List getConversation(String userName) {
        // Returns an empty list when there is no such conversation.
        EMConversation conversationByUserId = EMClient.getInstance().chatManager().getConversation(userName);
        if (conversationByUserId == null) {
            return new ArrayList<>();
        }

        // Reading marks every message as read as a side effect. The unread count therefore drops
        // to 0 even when none of the loaded messages are returned to Lua.
        if (conversationByUserId.getUnreadMsgCount() > 0) {
            // 如果未读的消息数量大于0则标记所有消息为已读消息。
            conversationByUserId.markAllMessagesAsRead();
        }

        // Loads up to 400 messages from the local database in one batch, passing an empty start
        // message id. There is no paging here, unlike getMessageRecordByDB.
        int pageSize = 400;
        List<EMMessage> messages = conversationByUserId.loadMoreMsgFromDB("", pageSize);

        List<Map<String, Object>> messageRecordList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            Map<String, Object> messageRecordMap = new HashMap<>();
            EMMessage emMessage = messages.get(i);
            EMMessage.ChatType chatType = emMessage.getChatType();
            if (chatType == EMMessage.ChatType.Chat) {
                messageRecordMap.put("chatType", 1);
            } else if (chatType == EMMessage.ChatType.GroupChat) {
                messageRecordMap.put("chatType", 2);
            } else if (chatType == EMMessage.ChatType.ChatRoom) {
                messageRecordMap.put("chatType", 3);
            } else {
                // A message whose chat type is not Chat, GroupChat or ChatRoom is skipped.
                continue;
            }
            EMMessage.Type type = emMessage.getType();
            // Only CUSTOM messages are added, with their params under messageMap and no message
            // id. Text and voice messages in the batch are dropped, so 400 loaded messages can
            // yield fewer entries.
            if (type == EMMessage.Type.CUSTOM) {
                EMCustomMessageBody messageBody = (EMCustomMessageBody) emMessage.getBody();
                Map<String, String> messageMap = new HashMap<>(messageBody.getParams());
                messageRecordMap.put("messageMap", messageMap);
                messageRecordList.add(messageRecordMap);
            }
        }
        return messageRecordList;
    }

    @LuaBridge
    public List getMessageRecordByDB(String conversationId, String startMsgId, int loadCount) {
        // Same as getConversation, except that startMsgId and loadCount choose the batch and each
        // entry carries its message id. Returns an empty list when the conversation is not found.
        EMConversation conversationByUserId = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversationByUserId == null) {
            return new ArrayList<>();
        }

        // As in getConversation, reading marks every message as read before any messages are
        // loaded.
        if (conversationByUserId.getUnreadMsgCount() > 0) {
            // 如果未读的消息数量大于0则标记所有消息为已读消息。
            conversationByUserId.markAllMessagesAsRead();
        }

        // startMsgId and loadCount go straight to loadMoreMsgFromDB. The messageId in each entry
        // lets a caller choose the next startMsgId from the results.
        List<EMMessage> messages = conversationByUserId.loadMoreMsgFromDB(startMsgId, loadCount);
        List<Map<String, Object>> messageRecordList = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            Map<String, Object> messageRecordMap = new HashMap<>();
            EMMessage emMessage = messages.get(i);
            // messageId is written before the type checks. The maps of skipped messages are
            // discarded, so the id appears only on returned CUSTOM entries.
            messageRecordMap.put("messageId", emMessage.getMsgId());
            EMMessage.ChatType chatType = emMessage.getChatType();
            if (chatType == EMMessage.ChatType.Chat) {
                messageRecordMap.put("chatType", 1);
            } else if (chatType == EMMessage.ChatType.GroupChat) {
                messageRecordMap.put("chatType", 2);
            } else if (chatType == EMMessage.ChatType.ChatRoom) {
                messageRecordMap.put("chatType", 3);
            } else {
                continue;
            }
            EMMessage.Type type = emMessage.getType();
            if (type == EMMessage.Type.CUSTOM) {
                EMCustomMessageBody messageBody = (EMCustomMessageBody) emMessage.getBody();
                Map<String, String> messageMap = new HashMap<>(messageBody.getParams());
                messageRecordMap.put("messageMap", messageMap);
                messageRecordList.add(messageRecordMap);
            }
        }
        return messageRecordList;
    }

    @LuaBridge
    public boolean clearAllMessages(String conversationId) {
        // Returns false only when the conversation is not found. true means clearAllMessages was
        // called on the conversation.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) {
            conversation.clearAllMessages();
            return true;
        } else {
            return false;
        }
    }

    @LuaBridge
    public boolean deleteConversation(String conversationId, boolean isDeleteMessages) {
        // isDeleteMessages is forwarded, and the SDK's boolean result is returned as is.
        return EMClient.getInstance().chatManager().deleteConversation(conversationId, isDeleteMessages);
    }

    // ================================
    // ||
    // || 群聊相关
    // ||
    // ================================
    @LuaBridge
    public void createGroup(String title, String description, LVCallback callback) {
        // Groups are always created public and open to join, with room for 50 members, no invitees
        // and an empty reason. Only title and description come from the caller.
        EMGroupOptions options = new EMGroupOptions();
        options.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;  // 创建公开群
        options.maxUsers = 50;

        String[] members = new String[]{};        // 需要邀请的群成员 userId 列表
        String reason = "";        // 邀请信息
        // Success reports (0, "") and drops the new EMGroup, so this call does not tell Lua the
        // new group's id.
        EMClient.getInstance().groupManager().asyncCreateGroup(title, description, members, reason, options, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // 创建群组成功
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, ""));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 创建群组失败，此处可获取创建失败的错误信息
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void joinGroup(String groupId, LVCallback callback) {
        // Success reports (0, ""), like createGroup, leaveGroup and removeUserFromGroup. Failure
        // passes the SDK's (code, error).
        EMClient.getInstance().groupManager().asyncJoinGroup(groupId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 加群成功
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, ""));
                }
            }

            @Override
            public void onError(int code, String error) {
                // 加群失败，此处获取加群失败的错误信息
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(code, error));
                }
            }
        });
    }

    @LuaBridge
    public void leaveGroup(String groupId, LVCallback callback) {
        EMClient.getInstance().groupManager().asyncLeaveGroup(groupId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 退群成功
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, ""));
                }
            }

            @Override
            public void onError(int code, String error) {
                // 退群失败，此处获取退群失败的错误信息
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(code, error));
                }
            }
        });
    }

    @LuaBridge
    public void removeUserFromGroup(String groupId, String userId, LVCallback callback) {
        // Removes one member by id and reports the same (0, "") or (code, error) shape as the
        // other membership calls.
        EMClient.getInstance().groupManager().asyncRemoveUserFromGroup(groupId, userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 移除群成员成功
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, ""));
                }
            }

            @Override
            public void onError(int code, String error) {
                // 移除群成员失败，此处获取失败的错误信息
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(code, error));
                }
            }
        });
    }


    @LuaBridge
    public void addGroupChangeListener(LVCallback callback) {
        // Stores groupCallBack before attaching the listener, so an event that arrives right after
        // registration already finds it.
        mMessageCallbacks.put("groupCallBack", callback);
        EMClient.getInstance().groupManager().addGroupChangeListener(emGroupChangeListener);
    }

    @LuaBridge
    public void removeGroupListener() {
        // Only detaches the listener. The stored groupCallBack stays in the shared map.
        EMClient.getInstance().groupManager().removeGroupChangeListener(emGroupChangeListener);
    }


    @LuaBridge
    public void getGroupFromServer(String groupId, LVCallback callback) {
        // Success sends (0, "success", map) with the group's fields. Failure sends (code, message,
        // empty map), so Lua always receives three arguments and can read the third without a nil
        // check.
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // 获取群成功
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("groupId", emGroup.getGroupId());
                dataMap.put("groupName", emGroup.getGroupName());
                dataMap.put("description", emGroup.getDescription());
                dataMap.put("maxUserCount", emGroup.getMaxUserCount());
                dataMap.put("isMsgBlocked", emGroup.isMsgBlocked());
                dataMap.put("ownerUserId", emGroup.getOwner());
                dataMap.put("memberCount", emGroup.getMemberCount());
                // The admin, black, mute and white lists are put in the map as returned by the
                // group object.
                dataMap.put("adminList", emGroup.getAdminList());
                dataMap.put("blackList", emGroup.getBlackList());
                dataMap.put("muteList", emGroup.getMuteList());
                dataMap.put("whiteList", emGroup.getWhiteList());
                dataMap.put("isAllMemberMuted", emGroup.isAllMemberMuted());
                dataMap.put("extension", emGroup.getExtension());
                dataMap.put("announcement", emGroup.getAnnouncement());
                EMGroup.EMGroupPermissionType emGroupPermissionType = emGroup.getGroupPermissionType();
                // 群组权限类型：
                // 1、EMGroupPermissionType.owner：群主。
                // 2、EMGroupPermissionType.admin：群管理员。
                // 3、EMGroupPermissionType.member：群成员。
                if (emGroupPermissionType == EMGroup.EMGroupPermissionType.member) {
                    dataMap.put("groupPermissionType", 3);
                } else if (emGroupPermissionType == EMGroup.EMGroupPermissionType.admin) {
                    dataMap.put("groupPermissionType", 2);
                } else if (emGroupPermissionType == EMGroup.EMGroupPermissionType.owner) {
                    dataMap.put("groupPermissionType", 1);
                } else {
                    // Any other permission type, null included, is reported as -1.
                    dataMap.put("groupPermissionType", -1);
                }
                dataMap.put("isDisabled", emGroup.isDisabled());

                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success", dataMap));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 获取群失败
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg, new HashMap()));
                }
            }
        });
    }


    @LuaBridge
    public void getGroupMemberList(String groupId, String cursor, int pageSize, LVCallback callback) {
        // Cursor-based paging. Lua receives (0, "success", nextCursor, memberIds) and can pass
        // nextCursor back as cursor to fetch the following page. Errors give (code, message, "",
        // empty list), so the argument count stays at four.
        EMClient.getInstance().groupManager().asyncFetchGroupMembers(groupId, cursor, pageSize, new EMValueCallBack<EMCursorResult<String>>() {
            @Override
            public void onSuccess(final EMCursorResult<String> result) {
                // 分页获取成员列表成功。
                if (result != null) {
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(() -> callback.call(0, "success", result.getCursor(), result.getData()));
                    }
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 分页获取成员列表失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg, "", new ArrayList()));
                }
            }
        });
    }


    @LuaBridge
    public void getJoinedGroupsFromServer(int pageNum, int pageSize, LVCallback callback) {
        // pageNum and pageSize go to the SDK with both boolean flags set to true. Each group
        // becomes the same map that getGroupFromServer builds. The list arrives as (0, "success",
        // list), or as (code, message, empty list) on error.
        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(pageNum, pageSize, true, true, new EMValueCallBack<List<EMGroup>>() {
            @Override
            public void onSuccess(List<EMGroup> emGroups) {
                // 获取加入的群组列表成功。
                List<Map<String, Object>> dataList = new ArrayList<>();
                for (int i = 0; i < emGroups.size(); i++) {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("groupId", emGroups.get(i).getGroupId());
                    dataMap.put("groupName", emGroups.get(i).getGroupName());
                    dataMap.put("description", emGroups.get(i).getDescription());
                    dataMap.put("maxUserCount", emGroups.get(i).getMaxUserCount());
                    dataMap.put("isMsgBlocked", emGroups.get(i).isMsgBlocked());
                    dataMap.put("ownerUserId", emGroups.get(i).getOwner());
                    dataMap.put("memberCount", emGroups.get(i).getMemberCount());
                    dataMap.put("adminList", emGroups.get(i).getAdminList());
                    dataMap.put("blackList", emGroups.get(i).getBlackList());
                    dataMap.put("muteList", emGroups.get(i).getMuteList());
                    dataMap.put("whiteList", emGroups.get(i).getWhiteList());
                    dataMap.put("isAllMemberMuted", emGroups.get(i).isAllMemberMuted());
                    dataMap.put("extension", emGroups.get(i).getExtension());
                    dataMap.put("announcement", emGroups.get(i).getAnnouncement());
                    EMGroup.EMGroupPermissionType emGroupPermissionType = emGroups.get(i).getGroupPermissionType();
                    // 群组权限类型：
                    // 1、EMGroupPermissionType.owner：群主。
                    // 2、EMGroupPermissionType.admin：群管理员。
                    // 3、EMGroupPermissionType.member：群成员。
                    int permissionType = -1;
                    // permissionType starts at -1, so a type that matches none of the three
                    // branches is reported as -1, as in getGroupFromServer.
                    if (emGroupPermissionType == EMGroup.EMGroupPermissionType.member) {
                        permissionType = 3;
                    } else if (emGroupPermissionType == EMGroup.EMGroupPermissionType.admin) {
                        permissionType = 2;
                    } else if (emGroupPermissionType == EMGroup.EMGroupPermissionType.owner) {
                        permissionType = 1;
                    }
                    dataMap.put("groupPermissionType", permissionType);
                    dataMap.put("isDisabled", emGroups.get(i).isDisabled());
                    dataList.add(dataMap);
                }
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success", dataList));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 获取加入的群组列表失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg, new ArrayList<>()));
                }
            }
        });
    }

    @LuaBridge
    public void blockGroupMessage(String groupId, LVCallback callback) {
        // Reports (0, "success") or (code, error). unblockGroupMessage below uses the same shapes
        // for the reverse action.
        EMClient.getInstance().groupManager().asyncBlockGroupMessage(groupId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 屏蔽群消息成功
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 屏蔽群消息失败
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }


    @LuaBridge
    public void unblockGroupMessage(String groupId, LVCallback callback) {
        EMClient.getInstance().groupManager().asyncUnblockGroupMessage(groupId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 取消屏蔽成功
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 取消屏蔽失败
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void muteAllMembers(String groupId, LVCallback callback) {
        // muteAllMembers takes a value callback. The updated group it returns is dropped, and Lua
        // receives only the status pair.
        EMClient.getInstance().groupManager().muteAllMembers(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // 开启全员禁言成功。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 开启全员禁言失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void unMuteAllMembers(String groupId, LVCallback callback) {
        // Mirrors muteAllMembers, dropping the returned group and reporting only (0, "success") or
        // (code, error).
        EMClient.getInstance().groupManager().unmuteAllMembers(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // 取消全员禁言成功。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 取消全员禁言失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void muteGroupMembers(String groupId, List<String> muteMembers, long muteDuration, LVCallback callback) {
        // muteMembers comes from Lua as a list of ids, and muteDuration is forwarded unchanged.
        // The updated group is dropped.
        EMClient.getInstance().groupManager().asyncMuteGroupMembers(groupId, muteMembers, muteDuration, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // 禁言群成员成功。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 禁言群成员失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void unMuteGroupMembers(String groupId, List<String> members, LVCallback callback) {
        // members is the list of ids to unmute. The result reaches Lua as the same status pair
        // used by the mute calls.
        EMClient.getInstance().groupManager().asyncUnMuteGroupMembers(groupId, members, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // 解除禁言成功。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 解除禁言失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void fetchGroupMuteList(String groupId, int pageNum, int pageSize, LVCallback callback) {
        // Success passes the SDK's map from muted id to a Long value unchanged. Errors pass an
        // empty map, so the third argument is never nil.
        EMClient.getInstance().groupManager().asyncFetchGroupMuteList(groupId, pageNum, pageSize, new EMValueCallBack<Map<String, Long>>() {
            @Override
            public void onSuccess(Map<String, Long> muteMap) {
                // 成功获取禁言名单。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success", muteMap));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 获取禁言名单失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg, new HashMap<String, Long>()));
                }
            }
        });
    }

    @LuaBridge
    public void changeGroupName(String groupId, String groupName, LVCallback callback) {
        // groupId：要修改名称群组的 ID。
        // groupName：要修改的新群组名称。
        EMClient.getInstance().groupManager().asyncChangeGroupName(groupId, groupName, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 修改群组名称成功。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 修改群组名称失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void changeGroupDescription(String groupId, String description, LVCallback callback) {
        // Same shape as changeGroupName: (0, "success") on success, or (code, error) on failure.
        EMClient.getInstance().groupManager().asyncChangeGroupDescription(groupId, description, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 修改群组描述成功。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 修改群组描述失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void updateGroupAnnouncement(String groupId, String announcement, LVCallback callback) {
        // The announcement text is sent as given. Lua receives (0, "success") or (code, error),
        // and members see the change through onAnnouncementChanged in the group listener.
        EMClient.getInstance().groupManager().asyncUpdateGroupAnnouncement(groupId, announcement, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 发布群公告成功
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 发布群公告失败
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void fetchGroupAnnouncement(String groupId, LVCallback callback) {
        // Unlike most calls, success passes the announcement as the second argument instead of
        // "success". Lua tells the two cases apart by the first argument, which is 0 only on
        // success.
        EMClient.getInstance().groupManager().asyncFetchGroupAnnouncement(groupId, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(String announcement) {
                // 获取群公告成功。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, announcement));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 获取群公告失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void addGroupAdmin(String groupId, String userId, LVCallback callback) {
        // The returned group is dropped, and Lua gets (0, "success") or (code, error). The
        // promotion also arrives as onAdminAdded through the group listener.
        EMClient.getInstance().groupManager().asyncAddGroupAdmin(groupId, userId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // 设置成员为管理员成功。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 设置成员为管理员失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    @LuaBridge
    public void removeGroupAdmin(String groupId, String userId, LVCallback callback) {
        // Reverse of addGroupAdmin, with the same result shape. It also arrives through the group
        // listener as onAdminRemoved.
        EMClient.getInstance().groupManager().asyncRemoveGroupAdmin(groupId, userId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                // 取消管理员成功。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(0, "success"));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                // 取消管理员失败。
                if (callback != null) {
                    ThreadUtils.runOnUiThread(() -> callback.call(error, errorMsg));
                }
            }
        });
    }

    // ================================
    // ||
    // || 其他相关
    // ||
    // ================================
    @LuaBridge
    public boolean isCanUse() {
        // Always returns false, without consulting any SDK state.
        return false;
    }


    /**
     * Shared by the three text senders. chatType 2 makes a group message and 3 a room message. 1,
     * or any other value, leaves the type that createTextSendMessage set.
     */
    private void sendTextMessage(int chatType, String content, String to, LVCallback callBack) {
        EMMessage message = EMMessage.createTextSendMessage(content, to);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // The status callback is attached before sendMessage, so it is already in place when the
        // send starts.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    ThreadUtils.runOnUiThread(() -> callBack.call(0, "success"));
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callBack != null) {
                    ThreadUtils.runOnUiThread(() -> callBack.call(code, error));
                }
            }
        });
        // sendMessage returns without waiting for the result. Lua hears (0, "success") or (code,
        // error) later through the status callback.
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * Follows the same pattern as sendTextMessage: build the message, set the chat type from the
     * code, attach the status callback, then send.
     */
    private void sendVoiceMessage(int chatType, String filePath, int length, String to, LVCallback callBack) {
        //filePath 为语音文件路径，length 为录音时长
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, to);
        // Uses the same code mapping as text messages: 2 for group, 3 for room, and anything else
        // leaves the type as created.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // 通过 EMCallBack 实例设置消息回调
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    ThreadUtils.runOnUiThread(() -> callBack.call(0, "success"));
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callBack != null) {
                    ThreadUtils.runOnUiThread(() -> callBack.call(code, error));
                }
            }
        });

        // 调用发送消息方法发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    private void sendCustomMessage(int chatType, final Map<String, String> params, String to, LVCallback callBack) {
        // 创建自定义消息。
        EMMessage customMessage = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        // Unlike text and voice, a custom message is built in steps: an empty CUSTOM message, then
        // a body whose event name is "customMessage" and that carries params, then the recipient
        // through setTo.
        EMCustomMessageBody body = new EMCustomMessageBody("customMessage");
        // params is set on the body as given. The incoming listener and the history reads later
        // copy these same params back out into messageMap.
        body.setParams(params);
        customMessage.addBody(body);
        customMessage.setTo(to);
        // Uses the same chat-type codes as the other senders, applied after the recipient is set
        // and before the callback is attached.
        if (chatType == 2) {
            customMessage.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            customMessage.setChatType(EMMessage.ChatType.ChatRoom);
        }
        customMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    ThreadUtils.runOnUiThread(() -> callBack.call(0, "success"));
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callBack != null) {
                    ThreadUtils.runOnUiThread(() -> callBack.call(code, error));
                }
            }
        });

        // 发送自定义消息。
        EMClient.getInstance().chatManager().sendMessage(customMessage);
    }


    /**
     * Receives incoming messages. The message's chat type decides which stored callback applies,
     * and a message is skipped when that callback is null. Only CUSTOM messages reach Lua, as a
     * copy of the body params. TXT and VOICE messages are only logged, and any other type is
     * dropped. Shared by all instances, so two pages that add it hear each message once.
     */
    private static final EMMessageListener msgListener = messages -> {
        for (EMMessage message : messages) {
            EMMessage.ChatType chatType = message.getChatType();
            EMMessage.Type type = message.getType();

            // The null check in each branch condition means a chat type whose callback is missing
            // falls through the remaining branches without a match, because each branch also tests
            // its own chat type.
            if (chatType == EMMessage.ChatType.Chat && mMessageCallbacks.get("chatMessageCallBack") != null) {
                if (type == EMMessage.Type.TXT) {
                    LogUtils.e("收到私聊消息---文本消息");
                } else if (type == EMMessage.Type.CUSTOM) {
                    // The cast holds because it happens only inside the CUSTOM branch. A custom
                    // message always carries an EMCustomMessageBody.
                    EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
                    // The params are copied on the listener's thread before the hop to the main
                    // thread. The map Lua receives is built here, not read from the message later.
                    final Map<String, String> messageMap = new HashMap<>(body.getParams());
                    // The callback is taken when the message arrives, so a later addMessageListener
                    // call that stores another callback or null does not reach this message.
                    LVCallback callback = mMessageCallbacks.get("chatMessageCallBack");
                    ThreadUtils.runOnUiThread(() -> callback.call(messageMap));

                } else if (type == EMMessage.Type.VOICE) {
                    LogUtils.e("收到私聊消息---语音消息");
                }
            } else if (chatType == EMMessage.ChatType.GroupChat && mMessageCallbacks.get("groupChatMessageCallBack") != null) {
                if (type == EMMessage.Type.TXT) {
                    LogUtils.e("收到群聊消息---文本消息");
                } else if (type == EMMessage.Type.CUSTOM) {
                    EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
                    final Map<String, String> messageMap = new HashMap<>(body.getParams());
                    LVCallback callback = mMessageCallbacks.get("groupChatMessageCallBack");
                    // Same delivery as the one-to-one branch, using the group callback read when
                    // the message arrives.
                    ThreadUtils.runOnUiThread(() -> callback.call(messageMap));
                } else if (type == EMMessage.Type.VOICE) {
                    LogUtils.e("收到群聊消息---语音消息");
                }
            } else if (chatType == EMMessage.ChatType.ChatRoom && mMessageCallbacks.get("chatRoomMessageCallBack") != null) {
                // chatRoom 表示聊天室消息
                if (type == EMMessage.Type.TXT) {
                    LogUtils.e("收到聊天室消息---文本消息");
                } else if (type == EMMessage.Type.CUSTOM) {
                    EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
                    final Map<String, String> messageMap = new HashMap<>(body.getParams());
                    LVCallback callback = mMessageCallbacks.get("chatRoomMessageCallBack");
                    // Same delivery as the other branches, using the room callback.
                    ThreadUtils.runOnUiThread(() -> callback.call(messageMap));
                } else if (type == EMMessage.Type.VOICE) {
                    LogUtils.e("收到聊天室消息---语音消息");
                }
            }
        }
    };


    /**
     * Only room destruction reaches Lua, as a fixed text string through chatRoomCallBack. The
     * other room events are accepted and ignored. Shared by all instances, so two pages that add it
     * hear each event once.
     */
    private static final EMChatRoomChangeListener emChatRoomChangeListener = new EMChatRoomChangeListener() {
        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {
            // The callback is read when the event fires, so the latest addChatRoomChangeListener
            // call decides who hears it. Lua receives only the fixed text, and roomId and roomName
            // are not forwarded.
            LVCallback callback = mMessageCallbacks.get("chatRoomCallBack");
            if (callback != null) {
                ThreadUtils.runOnUiThread(() -> callback.call("聊天室被解散"));
            }
        }

        @Override
        public void onMemberJoined(String roomId, String participant) {

        }

        @Override
        public void onMemberExited(String roomId, String roomName, String participant) {

        }

        @Override
        public void onRemovedFromChatRoom(int reason, String roomId, String roomName, String participant) {

        }

        @Override
        public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

        }

        @Override
        public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

        }

        @Override
        public void onAdminAdded(String chatRoomId, String admin) {

        }

        @Override
        public void onAdminRemoved(String chatRoomId, String admin) {

        }

        @Override
        public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

        }

        @Override
        public void onAnnouncementChanged(String chatRoomId, String announcement) {

        }

        @Override
        public void onAllMemberMuteStateChanged(String chatRoomId, boolean isMuted) {

        }

        @Override
        public void onWhiteListAdded(String chatRoomId, List<String> whitelist) {

        }

        @Override
        public void onWhiteListRemoved(String chatRoomId, List<String> whitelist) {

        }
    };


    /**
     * Forwards group events through groupCallBack as one map per event. callBackType holds the
     * event name, and groupId plus event-specific keys come with it. Events with empty bodies are
     * not reported to Lua. Shared by all instances, so two pages that add it hear each event once.
     */
    private static final EMGroupChangeListener emGroupChangeListener = new EMGroupChangeListener() {
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // Each forwarded event reads groupCallBack at the moment it fires and builds a new
            // map, so every event carries only its own keys, here groupId and groupName.
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onUserRemoved");
                map.put("groupId", groupId);
                map.put("groupName", groupName);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // Same map layout as onUserRemoved, with groupName included so Lua can name the
            // destroyed group.
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onGroupDestroyed");
                map.put("groupId", groupId);
                map.put("groupName", groupName);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        // Auto-accepted invitations have an empty body, like owner changes, shared files,
        // invitations, join requests and white-list changes further down. Lua receives nothing for
        // any of them.
        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {

        }

        @Override
        public void onMuteListAdded(String groupId, final List<String> mutes, final long muteExpire) {
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onMuteListAdded");
                map.put("groupId", groupId);
                map.put("mutes", mutes);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        @Override
        public void onMuteListRemoved(String groupId, final List<String> mutes) {
            // Same layout as onMuteListAdded: groupId plus the list of ids that are no longer
            // muted, under mutes.
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onMuteListRemoved");
                map.put("groupId", groupId);
                map.put("mutes", mutes);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
            // The new administrator's id is passed under the key administrator.
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onAdminAdded");
                map.put("groupId", groupId);
                map.put("administrator", administrator);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            // Same key as onAdminAdded, holding the id of the member who lost admin rights.
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onAdminRemoved");
                map.put("groupId", groupId);
                map.put("administrator", administrator);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            // The joining member's id is passed under the key member. onMemberExited uses the same
            // key.
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onMemberJoined");
                map.put("groupId", groupId);
                map.put("member", member);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onMemberExited");
                map.put("groupId", groupId);
                map.put("member", member);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        @Override
        public void onAnnouncementChanged(String groupId, String announcement) {
            // The new announcement text is passed under announcement, alongside groupId.
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onAnnouncementChanged");
                map.put("groupId", groupId);
                map.put("announcement", announcement);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        @Override
        public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

        }

        @Override
        public void onSharedFileDeleted(String groupId, String fileId) {

        }

        @Override
        public void onAllMemberMuteStateChanged(String groupId, boolean isMuted) {
            // isMuted is stored as a Boolean, so Lua receives a true or false value and not a
            // string.
            LVCallback callback = mMessageCallbacks.get("groupCallBack");
            if (callback != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("callBackType", "onAllMemberMuteStateChanged");
                map.put("groupId", groupId);
                map.put("isMuted", isMuted);
                ThreadUtils.runOnUiThread(() -> callback.call(map));
            }
        }

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {

        }

        @Override
        public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {

        }

        @Override
        public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {

        }

        @Override
        public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {

        }

        @Override
        public void onWhiteListAdded(String groupId, List<String> whitelist) {

        }

        @Override
        public void onWhiteListRemoved(String groupId, List<String> whitelist) {

        }
    };

    /**
     * Server fallback for getFriendsList. The server's list goes to successCallback as is, and
     * errors go to errorCallback as (code, message).
     */
    private void getFriendsListByServer(LVCallback successCallback, LVCallback errorCallback) {
        EMClient.getInstance().contactManager().asyncGetAllContactsFromServer(new EMValueCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> value) {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(value));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> errorCallback.call(error, errorMsg));
                }
            }
        });
    }

    /**
     * Server fallback for getBlackList, with the same callback shapes as getFriendsListByServer.
     */
    private void getBlackListByServer(LVCallback successCallback, LVCallback errorCallback) {
        EMClient.getInstance().contactManager().asyncGetBlackListFromServer(new EMValueCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> value) {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(value));
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> errorCallback.call(error, errorMsg));
                }
            }
        });
    }
}
