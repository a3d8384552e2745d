// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Works on the logged-in user's conversations. */
public class V2TIMMessageManager {

    private final V2TIMStore store = V2TIMStore.STORE;

    V2TIMMessageManager() {
    }

    /** Newest first, at most count messages, older than option's last message when one is set. */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // option's getType is ignored, and this always reads older messages from the in-process
        // store; in the SDK the get type also chooses between cloud and local and between older
        // and newer.
        int err = store.checkLogin();
        String conversationID = null;
        if (!V2TIMStore.isEmpty(option.userID)) {
            conversationID = V2TIMStore.conversationID(V2TIMStore.TYPE_C2C, option.userID);
        } else if (!V2TIMStore.isEmpty(option.groupID)) {
            conversationID = V2TIMStore.conversationID(V2TIMStore.TYPE_GROUP, option.groupID);
        } else if (err == 0) {
            err = V2TIMStore.ERR_INVALID_PARAMETERS;
        }
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return;
        }
        List<V2TIMMessage> result = new ArrayList<>();
        V2TIMStore.Conversation conversation = store.conversationsOf(store.loginUser).get(conversationID);
        if (conversation != null) {
            List<V2TIMMessage> messages = conversation.messages;
            int start = messages.size() - 1;
            if (option.lastMsg != null) {
                start = -1;
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).msgID.equals(option.lastMsg.msgID)) {
                        start = i - 1;
                    }
                }
            }
            for (int i = start; i >= 0 && result.size() < option.count; i--) {
                result.add(messages.get(i));
            }
        }
        callback.onSuccess(result);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        clear(V2TIMStore.conversationID(V2TIMStore.TYPE_C2C, userID), callback);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        clear(V2TIMStore.conversationID(V2TIMStore.TYPE_GROUP, groupID), callback);
    }

    /** The conversation stays, empty and read. */
    private void clear(String conversationID, V2TIMCallback callback) {
        int err = store.checkLogin();
        if (err != 0) {
            V2TIMManager.fail(callback, err);
            return;
        }
        V2TIMStore.Conversation conversation = store.conversationsOf(store.loginUser).get(conversationID);
        if (conversation != null) {
            conversation.messages.clear();
            conversation.unread = 0;
        }
        callback.onSuccess();
    }
}
