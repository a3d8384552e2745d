/*
 * Exposes the messaging SDK's login, chat, conversation and group operations to Lua through
 * methods marked @LuaBridge, each forwarding its arguments to a V2TIMManager call and reporting
 * the outcome through LVCallback arguments. Every call into Lua is posted through
 * ThreadUtils.runOnUiThread, and SDK objects are first flattened into HashMaps and ArrayLists of
 * plain values. Success callbacks get no arguments or the converted result, and error callbacks
 * get the SDK's (code, desc) pair; callbacks are null-checked before use. The listener methods add
 * SDK listeners that nothing in this class removes. The message listener is added only once per
 * process, and its two targets live in static fields of LVCallbackUtils that are read each time a
 * message arrives.
 */
package com.valrerio.im.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.valrerio.im.utils.LVCallbackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * Holds no instance fields. The only shared state is the static flag below and the two static
 * callback slots in LVCallbackUtils, so every instance of this class drives the same single
 * message listener.
 */
@LuaClass
public class TencentIMBridge {

    public static final String LUA_CLASS_NAME = "TencentIM";

    /**
     * Set once addMessageListener has registered the SDK message listener.
     */
    private static boolean msgListenerAdded;

    /**
     * Reads the LuaViewManager stored as the Globals' Java userdata and returns its context, or
     * null when no userdata is attached. The cast assumes that any userdata present is a
     * LuaViewManager; other userdata would throw ClassCastException here.
     */
    protected Context getContext(Globals globals) {
        LuaViewManager viewManager = (LuaViewManager) globals.getJavaUserdata();
        return viewManager != null ? viewManager.context : null;
    }

    /**
     * Ignores both the Globals and the constructor arguments, because the object needs no
     * per-instance setup.
     */
    public TencentIMBridge(Globals globals, LuaValue[] values) {}

    @LuaBridge
    public boolean isLoggedIn() {
        // Compares the SDK's current status with the logged-in constant, so any other status gives
        // false, including a login that is still in progress.
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    /**
     *
     * @param userID 用户ID
     * @param userSig 签名
     * @param successCallback 登录成功回调
     * @param errorCallback 登录失败回调
     */
    @LuaBridge
    public void onLogin(String userID, String userSig, LVCallback successCallback, LVCallback errorCallback) {

        // Login is asynchronous. The method returns at once, and the outcome arrives later through
        // exactly one of the two SDK callbacks below. successCallback is called with no arguments,
        // and errorCallback is called with the SDK's int code and description.
        V2TIMManager.getInstance().login(userID, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("=== TencentIM ===: " + " 即时通信登录聊天服务器成功！");
                if (successCallback != null) {
                    // Posted through ThreadUtils so that the Lua callback runs on the UI thread,
                    // whichever thread delivered the SDK result. The same pattern is used for
                    // every callback in this class.
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // The failure is logged before it is handed on, so a login error shows up in the
                // log even when errorCallback is null.
                LogUtils.e("=== TencentIM ===: " + " 即时通信登录聊天服务器失败！" + "code：" + code + " message：" + desc);
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        errorCallback.call(code, desc);
                    });
                }
            }
        });
    }

    @LuaBridge
    public void onLogout(LVCallback successCallback, LVCallback errorCallback) {

        // Same asynchronous shape as onLogin. Neither callback receives any SDK data beyond the
        // error pair, and the static message callbacks in LVCallbackUtils are left as they are by
        // logout.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        errorCallback.call(code, desc);
                    });
                }
            }
        });
    }

    @LuaBridge
    public void addConnectionListener(LVCallback callback) {

        // Each call adds another SDK listener, and nothing here removes one. Calling this method
        // twice therefore makes a kick-off reach both callbacks. Of all the events, only
        // onKickedOffline reaches Lua; connection progress, ticket expiry and profile updates are
        // only logged.
        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                LogUtils.e("=== TencentIM ===: " + " onConnecting " + " 正在连接到腾讯云服务器");
            }

            @Override
            public void onConnectSuccess() {
                LogUtils.e("=== TencentIM ===: " + " onConnectSuccess " + " 已经成功连接到腾讯云服务器");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                LogUtils.e("=== TencentIM ===: " + " onConnectFailed  " + " 连接腾讯云服务器失败，code:" + code + "，error:" + error);
            }


            @Override
            public void onKickedOffline() {
                LogUtils.e("=== TencentIM ===: " + " onKickedOffline " + " 当前用户被踢下线");
                if (callback != null) {
                    // Uses the same (code, desc) shape as the error callbacks elsewhere in this
                    // class, with -1 as the code and a fixed text. Lua can therefore handle a
                    // kick-off with the same function it passes as an error callback.
                    ThreadUtils.runOnUiThread(() -> callback.call(-1, "当前用户被踢下线"));
                }
            }


            @Override
            public void onUserSigExpired() {
                // Only logged. No callback fires, so Lua cannot learn through this listener that a
                // new signature is needed and that it must call onLogin again.
                LogUtils.e("=== TencentIM ===: " + " onUserSigExpired " + " 登录票据已经过期，登录用的 UserSig 票据已经过期，请使用新签发的 UserSig 进行重新登录，如果继续使用过期的 UserSig，会导致 IM SDK 登录进入死循环");
            }

            /**
             * 自己的资料发生了修改
             * @param info 修改后的个人资料
             */
            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                LogUtils.e("=== TencentIM ===: " + " onSelfInfoUpdated " + " 当前用户的资料发生了更新");
            }
        });
    }

    /**
     * 设置个人资料
     * @param nickname 用户昵称
     * @param faceURL 用户头像 URL
     * @param selfSignature 用户个性签名
     * @param gender 用户性别
     */
    @LuaBridge
    public void setUserInfo(String nickname,
                            String faceURL,
                            String selfSignature,
                            int gender) {

        // Fills all four profile fields from the arguments. gender reaches the SDK as the same int
        // that Lua passed, with no mapping from another scale.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickname);
        info.setFaceUrl(faceURL);
        info.setSelfSignature(selfSignature);
        info.setGender(gender);


        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });


    }

    /**
     * 点对点发送消息
     * @param userID 用户ID
     * @param text 消息内容
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     */
    @LuaBridge
    public String sendTextMessageToUser(String userID, String text,
                                        LVCallback successCallback,
                                        LVCallback errorCallback) {

        // Returns the String that the SDK's send call gives back synchronously, which in this API
        // is the new message's ID. It is returned before delivery is confirmed, and the later
        // result comes through the callbacks.
        return V2TIMManager.getInstance().sendC2CTextMessage(userID, text, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (successCallback != null) {
                    // The sent V2TIMMessage is not passed on, so Lua learns only that sending
                    // succeeded and must rely on the returned ID to match it.
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        errorCallback.call(code, desc);
                    });
                }
            }
        });
    }

    /**
     *
     * @param groupID 群ID
     * @param text 内容
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     */
    @LuaBridge
    public String sendTextMessageToGroup(String groupID, String text,
                                         LVCallback successCallback,
                                         LVCallback errorCallback) {

        LogUtils.e("sendTextMessageToGroup：" + groupID);

        // Follows the same flow as sendTextMessageToUser but targets a group ID, with the extra
        // int argument handed to the SDK unchanged. The returned String again comes back before
        // the send completes.
        return V2TIMManager.getInstance().sendGroupTextMessage(groupID, text, 2, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (errorCallback != null) {
                    ThreadUtils.runOnUiThread(() -> {
                        errorCallback.call(code, desc);
                    });
                }
            }
        });
    }

    /**
     * 添加消息监听
     * @param c2CMessageCallBack C2C聊天消息回调
     * @param groupMessageCallBack 群组聊天消息回调
     */
    @LuaBridge
    public void addMessageListener(LVCallback c2CMessageCallBack,
                                   LVCallback groupMessageCallBack) {

        // The SDK listener is registered only on the first call. Later calls just replace the two
        // callbacks, two nulls included, and the existing listener picks them up because it reads
        // the static fields each time a message arrives.
        if (!msgListenerAdded) {
            // The flag is set before the listener is registered, and because it is static, one SDK
            // listener serves every instance of this bridge for the rest of the process.
            msgListenerAdded = true;

            LVCallbackUtils.TencentIM_C2CMessageCallBack = c2CMessageCallBack;
            LVCallbackUtils.TencentIM_GroupMessageCallBack = groupMessageCallBack;

            V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
                /**
                 * C2C聊天消息回调
                 * @param msgID 消息ID
                 * @param sender 发送方信息
                 * @param text 消息
                 */
                @Override
                public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {

                    // Flattens the sender into plain keys next to the message ID and text. sender
                    // is dereferenced without a check, so the SDK must supply one for every
                    // message.
                    Map<String, Object> messageMap = new HashMap<>();
                    messageMap.put("senderUserID", sender.getUserID());
                    messageMap.put("senderNickName", sender.getNickName());
                    messageMap.put("senderFaceUrl", sender.getFaceUrl());
                    messageMap.put("msgID", msgID);
                    messageMap.put("text", text);

                    LVCallback callback = LVCallbackUtils.TencentIM_C2CMessageCallBack;
                    if (callback != null) {
                        // The static field is read when the message arrives, so a callback
                        // installed or cleared before the UI task runs does not change who gets it.
                        ThreadUtils.runOnUiThread(() -> callback.call(messageMap));
                    }
                }

                /**
                 * 群聊消息回调
                 * @param msgID 消息ID
                 * @param groupID 群ID
                 * @param sender 发送消息人员的资料
                 * @param text 消息内容
                 */
                @Override
                public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {

                    LogUtils.e("onRecvGroupTextMessage onRecvGroupTextMessage onRecvGroupTextMessage");

                    // Uses the same keys as the one-to-one map plus groupID. Lua can tell the two
                    // kinds apart by that key or by which callback fires.
                    Map<String, Object> messageMap = new HashMap<>();
                    messageMap.put("senderUserID", sender.getUserID());
                    messageMap.put("senderNickName", sender.getNickName());
                    messageMap.put("senderFaceUrl", sender.getFaceUrl());
                    messageMap.put("msgID", msgID);
                    messageMap.put("groupID", groupID);
                    messageMap.put("text", text);

                    // Read when the message arrives, as in the one-to-one handler, so the callback
                    // set by the latest addMessageListener call is the one that is used.
                    LVCallback callback = LVCallbackUtils.TencentIM_GroupMessageCallBack;
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(() -> callback.call(messageMap));
                    }
                }
            });
        } else {

            // Only the two slots are replaced here. Passing null for just one of them stops that
            // kind of message from reaching Lua while the other kind keeps flowing.
            LVCallbackUtils.TencentIM_C2CMessageCallBack = c2CMessageCallBack;
            LVCallbackUtils.TencentIM_GroupMessageCallBack = groupMessageCallBack;
        }
    }

    /**
     * 获取会话列表
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void getAllConversationsBySort(LVCallback successCallback, LVCallback error) {

        // Makes a single request that starts at offset 0 and uses the largest int as the count.
        // The result's paging fields are not read, so only what this one call returns reaches Lua.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {

                // Entries are appended in the order the SDK lists them, so Lua receives the SDK's
                // sort order unchanged.
                List<Map<String, Object>> conversationsList = new ArrayList<>();

                for (V2TIMConversation v2TIMConversation : v2TIMConversationResult.getConversationList()) {

                    Map<String, Object> conversationMap = new HashMap<>();

                    // These four keys are filled before the type check. For a conversation that is
                    // skipped afterwards, the map is simply dropped.
                    conversationMap.put("conversationID", v2TIMConversation.getConversationID());
                    conversationMap.put("unreadMsgCount", v2TIMConversation.getUnreadCount());
                    conversationMap.put("showName", v2TIMConversation.getShowName());
                    conversationMap.put("faceUrl", v2TIMConversation.getFaceUrl());

                    // 只保留单聊(1)和群聊(2)会话
                    switch (v2TIMConversation.getType()) {
                        case 1: {
                            conversationMap.put("chatType", 1);
                            break;
                        }
                        case 2: {
                            conversationMap.put("chatType", 2);
                            break;
                        }
                        default: {
                            // This continue applies to the enclosing for loop, not the switch, so
                            // a conversation of any other type is dropped before its last message
                            // is even read.
                            continue;
                        }
                    }

                    V2TIMMessage lastMessage = v2TIMConversation.getLastMessage();
                    // A conversation whose history was cleared has no last message; it is left out too.
                    if (lastMessage == null) {
                        continue;
                    }

                    // A conversation is added only inside the text case, so one whose last message
                    // is an image or another element type is left out of the list entirely. For
                    // example, with three conversations ending in text, image and text, Lua
                    // receives two entries.
                    switch (lastMessage.getElemType()) {
                        case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT: {
                            conversationMap.put("messageText", lastMessage.getTextElem().getText());
                            conversationsList.add(conversationMap);
                            break;
                        }

                        default: {

                        }
                    }
                }

                // Lua still gets a list when no conversation qualifies, in which case it is empty.
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(conversationsList));
                }

            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 获取未读消息总数
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void getUnreadMessageCount(LVCallback successCallback, LVCallback error) {

        // The total arrives as a boxed Long and is passed to Lua as it is.
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long unreadCount) {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(unreadCount));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 标记消息为已读
     * @param conversationID 会话ID
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void markAllMessagesAsRead(String conversationID, LVCallback successCallback, LVCallback error) {

        // Takes a conversation ID of the kind getAllConversationsBySort reports under its
        // conversationID key, and passes it to the SDK together with the two zero arguments.
        // Success gets no arguments.
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationID, 0, 0, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 获取一个会话
     * @param userID 用户ID
     * @param groupID 群ID
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void getConversation(String userID, String groupID, LVCallback successCallback, LVCallback error) {

        // Fetches up to 500 history messages of one chat rather than a conversation object. The
        // option's direction, starting point and count are fixed, and only the chat's ID varies.
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // 拉取消息方向
        option.setGetType(3); // 拉取历史消息

        // 设置最新的消息
        option.setLastMsg(null);
        // 拉取的数量
        option.setCount(500);

        // TextUtils.isEmpty treats null and the empty string alike. userID is checked first, so
        // when both IDs are given, the one-to-one chat is read and groupID is ignored.
        if (!TextUtils.isEmpty(userID)) {
            option.setUserID(userID);
        } else if (!TextUtils.isEmpty(groupID)) {
            option.setGroupID(groupID);
        } else {
            // With neither ID set, the error callback gets -1 and a fixed text, and the method
            // returns before the SDK is called at all.
            if (error != null) {
                ThreadUtils.runOnUiThread(() -> error.call(-1, "userID、groupID 都是空的"));
            }
            return;
        }

        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // When successCallback is null, the fetched messages are discarded without being
                // converted.
                if (successCallback != null) {

                    List<Map<String, Object>> messages = new ArrayList<>();

                    for (V2TIMMessage v2TIMMessage : v2TIMMessages) {

                        Map<String, Object> message = new HashMap<>();

                        // Only text elements are kept, and each one becomes a map holding only
                        // messageText, with no sender, time or ID. Other element types are skipped
                        // with no placeholder, so Lua can receive fewer entries than were fetched.
                        switch (v2TIMMessage.getElemType()) {
                            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT: {
                                message.put("messageText", v2TIMMessage.getTextElem().getText());
                                messages.add(message);
                                break;
                            }

                            default: {

                            }
                        }
                    }

                    ThreadUtils.runOnUiThread(() -> successCallback.call(messages));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 删除此用户的所有消息
     * @param userID 用户ID
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void clearC2CHistoryMessage(String userID, LVCallback successCallback, LVCallback error) {

        // Passes userID straight to the SDK. Success gets no arguments, and failure gets the SDK's
        // (code, desc) pair.
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(userID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 清空群聊历史消息
     * @param groupID 群ID
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void clearGroupHistoryMessage(String groupID, LVCallback successCallback, LVCallback error) {

        // This is the group counterpart of clearC2CHistoryMessage and takes a group ID instead of
        // a user ID.
        V2TIMManager.getMessageManager().clearGroupHistoryMessage(groupID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 删除会话
     * @param conversationID 会话ID
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void deleteConversation(String conversationID, LVCallback successCallback, LVCallback error) {

        // Takes the same conversation ID form as markAllMessagesAsRead, as reported by
        // getAllConversationsBySort.
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }





    /**
     * 获取加入的群聊
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void getJoinedGroupList(LVCallback successCallback, LVCallback error) {

        // Each group is flattened with the same key names that getGroupFromServer uses. This list
        // adds groupID, while that method adds groupPermissionType and isAllMemberMuted instead.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                if (successCallback != null) {

                    // The list is built only when successCallback is set, and it keeps the SDK's
                    // order with one map per joined group.
                    List<Map<String, Object>> groupList = new ArrayList<>();

                    for (V2TIMGroupInfo groupInfo: v2TIMGroupInfos) {
                        Map<String, Object> group = new HashMap<>();
                        group.put("ownerUserID", groupInfo.getOwner());
                        group.put("notification", groupInfo.getNotification());
                        group.put("introduction", groupInfo.getIntroduction());
                        group.put("memberMaxCount", groupInfo.getMemberMaxCount());
                        group.put("memberCount", groupInfo.getMemberCount());
                        group.put("faceUrl", groupInfo.getFaceUrl());
                        group.put("joinTime", groupInfo.getJoinTime());
                        group.put("createTime", groupInfo.getCreateTime());
                        group.put("groupName", groupInfo.getGroupName());
                        group.put("groupID", groupInfo.getGroupID());
                        groupList.add(group);
                    }

                    ThreadUtils.runOnUiThread(() -> successCallback.call(groupList));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 获得群详情
     * @param groupID 群ID
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void getGroupFromServer(String groupID, LVCallback successCallback, LVCallback error) {

        // The SDK call takes a list, so the single ID is wrapped in one, and only the first result
        // is read.
        List<String> groupList = new ArrayList<>();
        groupList.add(groupID);

        V2TIMManager.getGroupManager().getGroupsInfo(groupList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {

                // An empty result list goes to the error callback with -1 and a fixed text instead
                // of reaching success with nothing.
                if (v2TIMGroupInfoResults.size() > 0) {

                    V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();

                    // Both conditions must hold. When the info exists but successCallback is null,
                    // control reaches the else branch, and error is called with -1 and the text
                    // that names a null result.
                    if (v2TIMGroupInfo != null && successCallback != null) {
                        Map<String, Object> groupMap = new HashMap<>();
                        groupMap.put("groupName", v2TIMGroupInfo.getGroupName());
                        groupMap.put("createTime", v2TIMGroupInfo.getCreateTime());
                        groupMap.put("faceUrl", v2TIMGroupInfo.getFaceUrl());
                        groupMap.put("introduction", v2TIMGroupInfo.getIntroduction());
                        groupMap.put("joinTime", v2TIMGroupInfo.getJoinTime());
                        groupMap.put("memberCount", v2TIMGroupInfo.getMemberCount());
                        groupMap.put("memberMaxCount", v2TIMGroupInfo.getMemberMaxCount());
                        groupMap.put("notification", v2TIMGroupInfo.getNotification());
                        groupMap.put("ownerUserID", v2TIMGroupInfo.getOwner());
                        // Maps the current user's role in the group to 1 for owner, 2 for admin
                        // and 3 for member, and any other role value to -1. getGroupMemberList
                        // uses 0 rather than -1 for the same fallback.
                        switch (v2TIMGroupInfo.getRole()) {
                            case V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER : {
                                groupMap.put("groupPermissionType", 1);
                                break;
                            }
                            case V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN : {
                                groupMap.put("groupPermissionType", 2);
                                break;
                            }
                            case V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER : {
                                groupMap.put("groupPermissionType", 3);
                                break;
                            }
                            default: {
                                groupMap.put("groupPermissionType", -1);
                            }
                        }

                        groupMap.put("isAllMemberMuted", v2TIMGroupInfo.isAllMuted());

                        ThreadUtils.runOnUiThread(() -> successCallback.call(groupMap));
                    } else {
                        if (error != null) {
                            ThreadUtils.runOnUiThread(() -> {
                                error.call(-1, "v2TIMGroupInfoResult == null");
                            });
                        }
                    }
                } else {
                    if (error != null) {
                        ThreadUtils.runOnUiThread(() -> error.call(-1, "v2TIMGroupInfoResults.size == 0"));
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 申请加入某群
     * @param groupID 群ID
     * @param reason 申请原因
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void joinGroup(String groupID, String reason, LVCallback successCallback, LVCallback error) {

        // reason is passed to the SDK unchanged next to the group ID. Success gets no arguments.
        V2TIMManager.getInstance().joinGroup(groupID, reason, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 离开群
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void leaveGroup(String groupID, LVCallback successCallback, LVCallback error) {

        // Leaving takes only the group ID. Success gets no arguments, and failure gets the SDK's
        // (code, desc) pair.
        V2TIMManager.getInstance().quitGroup(groupID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }


    /**
     * 把这个用户从群里剔除
     * @param groupID 群ID
     * @param removeUserIDList 把某些用户从群里踢出去
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void removeUserFromGroup(String groupID, List removeUserIDList, LVCallback successCallback, LVCallback error) {

        // The raw List from Lua goes straight to the SDK, so its elements must be user ID strings.
        // The kick reason is always the empty string, and the per-member results are dropped, so
        // Lua is told only that the call succeeded.
        V2TIMManager.getGroupManager().kickGroupMember(groupID, removeUserIDList, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     *
     * @param callBack 回调消息
     */
    @LuaBridge
    public void addGroupChangeListener(LVCallback callBack) {

        // With a null callback, nothing is registered. Each non-null call adds another SDK
        // listener that this class never removes, so every event reaches every callback registered
        // so far.
        if (callBack != null) {

            V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {

                // 有用户加入群（全员能够收到）
                @Override
                public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {

                    // Every event map carries callBackType, which names the event, and a desc
                    // text. Member entries use the keys userID, nickName and faceUrl.
                    Map<String, Object> map = new HashMap<>();
                    map.put("callBackType", "onMemberEnter");
                    map.put("desc", "有用户加入群（全员能够收到）");

                    map.put("groupID", groupID);

                    List<Map<String, Object>> memberMapList = new ArrayList<>();

                    for (V2TIMGroupMemberInfo info: memberList) {
                        Map<String, Object> memberMap = new HashMap<>();
                        memberMap.put("userID", info.getUserID());
                        memberMap.put("nickName", info.getNickName());
                        memberMap.put("faceUrl", info.getFaceUrl());
                        memberMapList.add(memberMap);
                    }

                    map.put("memberList", memberMapList);
                    ThreadUtils.runOnUiThread(() -> callBack.call(map));
                }

                // 有用户离开群（全员能够收到）
                @Override
                public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {

                    // A single leaving member goes under memberMap, not under memberList as in the
                    // enter, kick and admin events.
                    Map<String, Object> map = new HashMap<>();
                    map.put("callBackType", "onMemberLeave");
                    map.put("desc", "有用户离开群（全员能够收到）");
                    map.put("groupID", groupID);
                    Map<String, Object> memberMap = new HashMap<>();
                    memberMap.put("userID", member.getUserID());
                    memberMap.put("nickName", member.getNickName());
                    memberMap.put("faceUrl", member.getFaceUrl());
                    map.put("memberMap", memberMap);
                    ThreadUtils.runOnUiThread(() -> callBack.call(map));
                }

                // 某些人被踢出某群（全员能够收到）
                @Override
                public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {

                    // opUser, the member who did the kicking, is not included; only the kicked
                    // members are listed.
                    Map<String, Object> map = new HashMap<>();
                    map.put("callBackType", "onMemberKicked");
                    map.put("desc", "某些人被踢出某群（全员能够收到）");
                    map.put("groupID", groupID);

                    List<Map<String, Object>> memberMapList = new ArrayList<>();

                    for (V2TIMGroupMemberInfo info: memberList) {
                        Map<String, Object> memberMap = new HashMap<>();
                        memberMap.put("userID", info.getUserID());
                        memberMap.put("nickName", info.getNickName());
                        memberMap.put("faceUrl", info.getFaceUrl());
                        memberMapList.add(memberMap);
                    }

                    map.put("memberList", memberMapList);
                    ThreadUtils.runOnUiThread(() -> callBack.call(map));
                }

                // 群成员信息被修改，仅支持禁言通知（全员能收到）
                @Override
                public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> v2TIMGroupMemberChangeInfoList) {

                    // Mute changes carry only userID and muteTime for each member, with no
                    // nickname or face URL.
                    Map<String, Object> map = new HashMap<>();
                    map.put("callBackType", "onMemberInfoChanged");
                    map.put("desc", "群成员信息被修改，仅支持禁言通知（全员能收到）");
                    map.put("groupID", groupID);
                    List<Map<String, Object>> memberMapList = new ArrayList<>();

                    for (V2TIMGroupMemberChangeInfo info: v2TIMGroupMemberChangeInfoList) {
                        Map<String, Object> memberMap = new HashMap<>();
                        memberMap.put("userID", info.getUserID());
                        memberMap.put("muteTime", info.getMuteTime());
                        memberMapList.add(memberMap);
                    }

                    map.put("memberList", memberMapList);
                    ThreadUtils.runOnUiThread(() -> callBack.call(map));
                }

                // 群组全体成员被禁言/解除禁言了（该群所有的成员都能收到）
                @Override
                public void onAllGroupMembersMuted(String groupID, boolean isMute) {

                    // isMute is passed as a boolean: true when the whole group was muted and false
                    // when the mute was lifted.
                    Map<String, Object> map = new HashMap<>();
                    map.put("callBackType", "onAllGroupMembersMuted");
                    map.put("desc", "群组全体成员被禁言/解除禁言了（该群所有的成员都能收到）");
                    map.put("groupID", groupID);
                    map.put("isMute", isMute);
                    ThreadUtils.runOnUiThread(() -> callBack.call(map));
                }

                // 群被解散了（全员能收到）
                @Override
                public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {

                    // No groupID is put in this map or in the one from onGroupRecycled; only the
                    // operator's details are sent. opUser is dereferenced without a check.
                    Map<String, Object> map = new HashMap<>();
                    map.put("callBackType", "onGroupDismissed");
                    map.put("desc", "群被解散了（全员能收到）");
                    map.put("opUserID", opUser.getUserID());
                    map.put("opUserNickName", opUser.getNickName());
                    map.put("opUserFaceUrl", opUser.getFaceUrl());
                    ThreadUtils.runOnUiThread(() -> callBack.call(map));
                }

                // 群被回收（全员能收到）
                @Override
                public void onGroupRecycled(String groupID, V2TIMGroupMemberInfo opUser) {

                    Map<String, Object> map = new HashMap<>();
                    map.put("callBackType", "onGroupRecycled");
                    map.put("desc", "群被回收（全员能收到）");
                    map.put("opUserID", opUser.getUserID());
                    map.put("opUserNickName", opUser.getNickName());
                    map.put("opUserFaceUrl", opUser.getFaceUrl());
                    ThreadUtils.runOnUiThread(() -> callBack.call(map));
                }

                // 群信息被修改（全员能收到群名称、群简介、群公告、群头像的变更）
                @Override
                public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                    // Sends one callback per change entry, so a single SDK event that changes both
                    // the name and the notification produces two Lua calls. Any change type other
                    // than the four checked is skipped by continue, and these maps carry no
                    // groupID.
                    for (V2TIMGroupChangeInfo changeInfo : changeInfos) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("desc", "群信息被修改（全员能收到）");
                        if (changeInfo.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME) {
                            map.put("callBackType", "onGroupInfoChanged_groupName");
                        } else if (changeInfo.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION) {
                            map.put("callBackType", "onGroupInfoChanged_introduction");
                        } else if (changeInfo.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL) {
                            map.put("callBackType", "onGroupInfoChanged_faceUrl");
                        } else if (changeInfo.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION) {
                            map.put("callBackType", "onGroupInfoChanged_notification");
                        } else {
                            continue;
                        }

                        // value holds the changed field's new content as the SDK reports it, for
                        // example the new group name when callBackType ends in groupName.
                        map.put("value", changeInfo.getValue());
                        ThreadUtils.runOnUiThread(() -> callBack.call(map));
                    }
                }

                // 有新的加群请求（只有群主或管理员会收到）
                @Override
                public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
                    // Unlike the other events, the callback gets only a fixed text string rather
                    // than a map. groupID, the applicant and the reason are not passed to Lua.
                    ThreadUtils.runOnUiThread(() -> callBack.call("有新的加群请求（只有群主或管理员会收到）"));
                }

                // 加群或者邀请加群请求已经被群主或管理员处理了（只有申请人能够收到）
                @Override
                public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreed, String opReason) {
                    // Also passes only a fixed string, so Lua cannot tell from this call whether
                    // the request was agreed or which group it concerns.
                    ThreadUtils.runOnUiThread(() -> callBack.call("加群或者邀请加群请求已经被群主或管理员处理了（只有申请人能够收到）"));
                }

                // 指定管理员身份
                @Override
                public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {

                    // Lists the members who were made admins under memberList, using the same
                    // member keys as onMemberEnter. The operator is not included.
                    Map<String, Object> map = new HashMap<>();
                    map.put("callBackType", "onGrantAdministrator");
                    map.put("desc", "指定管理员身份");

                    map.put("groupID", groupID);

                    List<Map<String, Object>> memberMapList = new ArrayList<>();

                    for (V2TIMGroupMemberInfo info: memberList) {
                        Map<String, Object> memberMap = new HashMap<>();
                        memberMap.put("userID", info.getUserID());
                        memberMap.put("nickName", info.getNickName());
                        memberMap.put("faceUrl", info.getFaceUrl());
                        memberMapList.add(memberMap);
                    }

                    map.put("memberList", memberMapList);
                    ThreadUtils.runOnUiThread(() -> callBack.call(map));
                }

                // 取消管理员身份
                @Override
                public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {

                    // Mirrors onGrantAdministrator with its own callBackType, listing the members
                    // who lost the admin role.
                    Map<String, Object> map = new HashMap<>();
                    map.put("callBackType", "onRevokeAdministrator");
                    map.put("desc", "取消管理员身份");

                    map.put("groupID", groupID);

                    List<Map<String, Object>> memberMapList = new ArrayList<>();

                    for (V2TIMGroupMemberInfo info: memberList) {
                        Map<String, Object> memberMap = new HashMap<>();
                        memberMap.put("userID", info.getUserID());
                        memberMap.put("nickName", info.getNickName());
                        memberMap.put("faceUrl", info.getFaceUrl());
                        memberMapList.add(memberMap);
                    }

                    map.put("memberList", memberMapList);
                    ThreadUtils.runOnUiThread(() -> callBack.call(map));
                }
            });
        }
    }

    /**
     * 获取群成员列表
     * @param groupID 群ID
     * @param filter 过滤方式
     * @param nextSeq 分页拉取序号
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void getGroupMemberList(String groupID, int filter, int nextSeq, LVCallback successCallback, LVCallback error) {

        // 过滤方式的转换
        int v2TIMFilter;

        // Lua codes 1, 2 and 3 select owner, admin and common members. Any other value, including
        // 0 or a negative number, falls to the default and lists everyone.
        switch (filter) {
            case 1: {
                v2TIMFilter = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER; // 群主
                break;
            }
            case 2: {
                v2TIMFilter = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN; // 管理员
                break;
            }
            case 3: {
                v2TIMFilter = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON; // 普通成员
                break;
            }
            default: {
                v2TIMFilter = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL; // 所有人
            }
        }

        // nextSeq is handed to the SDK as the paging cursor. To fetch the next page, Lua passes
        // back the value that successCallback received as its first argument.
        V2TIMManager.getGroupManager().getGroupMemberList(groupID, v2TIMFilter, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if (successCallback != null) {

                    List<Map<String, Object>> memberList = new ArrayList<>();

                    for (V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo: v2TIMGroupMemberInfoResult.getMemberInfoList()) {
                        Map<String, Object> member = new HashMap<>();

                        // Applies the same 1, 2, 3 role codes as getGroupFromServer, but falls
                        // back to 0 instead of -1.
                        if (v2TIMGroupMemberFullInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                            member.put("userRole", 1); // 群主
                        } else if (v2TIMGroupMemberFullInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                            member.put("userRole", 2); // 管理员
                        } else if (v2TIMGroupMemberFullInfo.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                            member.put("userRole", 3); // 普通成员
                        } else {
                            member.put("userRole", 0);
                        }

                        member.put("userID", v2TIMGroupMemberFullInfo.getUserID());
                        member.put("nickName", v2TIMGroupMemberFullInfo.getNickName());
                        member.put("faceUrl", v2TIMGroupMemberFullInfo.getFaceUrl());
                        member.put("friendRemark", v2TIMGroupMemberFullInfo.getFriendRemark());

                        // The SDK's online-device list is put in the map without conversion.
                        member.put("onlineDevices", v2TIMGroupMemberFullInfo.getOnlineDevices());
                        memberList.add(member);
                    }

                    // successCallback gets two arguments: the next cursor first and the member
                    // list second.
                    ThreadUtils.runOnUiThread(() -> successCallback.call(v2TIMGroupMemberInfoResult.getNextSeq(), memberList));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 修改群名称
     * @param groupID 群ID
     * @param groupName 群名称
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void updateGroupName(String groupID, String groupName, LVCallback successCallback, LVCallback error) {

        // Creates a fresh info object that carries just the group ID and the new name.
        // updateGroupFaceUrl, updateGroupIntroduction and updateGroupNotification build theirs the
        // same way, each with its own single field.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupID);
        info.setGroupName(groupName);

        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 修改群头像
     * @param groupID 群ID
     * @param faceUrl 头像URL
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void updateGroupFaceUrl(String groupID, String faceUrl, LVCallback successCallback, LVCallback error) {

        // Only the face URL is set besides the ID, following the same pattern as updateGroupName.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupID);
        info.setFaceUrl(faceUrl);
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 修改群简介
     * @param groupID 群ID
     * @param introduction 简介
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void updateGroupIntroduction(String groupID, String introduction, LVCallback successCallback, LVCallback error) {

        // Only the introduction is set besides the ID, following the same pattern as
        // updateGroupName.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupID);
        info.setIntroduction(introduction);
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 修改群公告
     * @param groupID 群ID
     * @param notification 群公告
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void updateGroupNotification(String groupID, String notification, LVCallback successCallback, LVCallback error) {

        // Only the notification is set besides the ID, following the same pattern as
        // updateGroupName.
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupID);
        info.setNotification(notification);
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 添加管理员
     * @param groupID 群ID
     * @param userID 被设置的用户ID
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void addGroupAdmin(String groupID, String userID, LVCallback successCallback, LVCallback error) {

        // Sets the admin role on one user. removeGroupAdmin is the same SDK call with the ordinary
        // member role.
        V2TIMManager.getGroupManager().setGroupMemberRole(groupID, userID, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 移除管理员
     * @param groupID 群ID
     * @param userID 用户ID
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void removeGroupAdmin(String groupID, String userID, LVCallback successCallback, LVCallback error) {

        // Demotes the user by setting the ordinary member role, using the same call that
        // addGroupAdmin uses with the admin role.
        V2TIMManager.getGroupManager().setGroupMemberRole(groupID, userID, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 全员禁言
     * @param groupID 群ID
     * @param isMute 是否禁言
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void muteAllGroupMembers(String groupID, boolean isMute, LVCallback successCallback, LVCallback error) {

        // isMute true mutes the whole group and false lifts the mute. Listeners added by
        // addGroupChangeListener report the change as onAllGroupMembersMuted.
        V2TIMManager.getGroupManager().muteAllGroupMembers(groupID, isMute, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 创建群聊
     * @param groupType 群类型
     * @param groupName 群名称
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void createGroup(String groupType, String groupName, LVCallback successCallback, LVCallback error) {

        // groupType goes to the SDK unchanged. The null group ID lets the SDK assign one, and that
        // assigned ID is the String passed to successCallback.
        V2TIMManager.getInstance().createGroup(groupType, null, groupName, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupID) {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(groupID));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 设置群属性
     * @param groupID 群ID
     * @param attributes 属性
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void setGroupAttributes(String groupID, Map<String, String> attributes, LVCallback successCallback, LVCallback error) {

        // The cast requires the attributes to arrive as a HashMap, because the SDK call takes that
        // type. A Map of any other class throws ClassCastException here, before the SDK is called.
        V2TIMManager.getGroupManager().setGroupAttributes(groupID, (HashMap<String, String>) attributes, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(successCallback::call);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }

    /**
     * 获取群属性
     * @param groupID 群ID
     * @param keys 属性
     * @param successCallback 成功回调
     * @param error 失败回调
     */
    @LuaBridge
    public void getGroupAttributes(String groupID, List<String> keys, LVCallback successCallback, LVCallback error) {

        // keys selects which attributes to read. The resulting map from the SDK goes to Lua
        // unchanged, without copying into new maps.
        V2TIMManager.getGroupManager().getGroupAttributes(groupID, keys, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> attributes) {
                if (successCallback != null) {
                    ThreadUtils.runOnUiThread(() -> successCallback.call(attributes));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (error != null) {
                    ThreadUtils.runOnUiThread(() -> error.call(code, desc));
                }
            }
        });
    }
}
