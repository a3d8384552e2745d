// Stand-in for the Tencent IM SDK (not served): in-process store; see README.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Works on the logged-in user's conversations. */
public class V2TIMConversationManager {

    private final V2TIMStore store = V2TIMStore.STORE;

    V2TIMConversationManager() {
    }

    /** Newest conversation first; nextSeq is the index to start at. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        int err = store.checkLogin();
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return;
        }
        List<V2TIMStore.Conversation> all = new ArrayList<>(store.conversationsOf(store.loginUser).values());
        all.sort((a, b) -> Long.compare(b.lastSeq, a.lastSeq));
        // nextSeq is read as an index into the newest-first list, unlike the SDK, where it is an
        // opaque cursor taken from the previous result and 0 on the first call.
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = (int) Math.min((long) from + Math.max(count, 0), all.size());
        List<V2TIMConversation> page = new ArrayList<>();
        for (V2TIMStore.Conversation conversation : all.subList(from, to)) {
            page.add(store.snapshot(conversation));
        }
        callback.onSuccess(new V2TIMConversationResult(page));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        int err = store.checkLogin();
        if (err != 0) {
            callback.onError(err, V2TIMStore.desc(err));
            return;
        }
        long total = 0;
        for (V2TIMStore.Conversation conversation : store.conversationsOf(store.loginUser).values()) {
            total += conversation.unread;
        }
        callback.onSuccess(total);
    }

    /** Clears the whole unread count; the timestamp and sequence are not used. */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
                                                    V2TIMCallback callback) {
        // Any timestamp and sequence clear everything here, unlike the SDK, which clears only up
        // to cleanTimestamp (one-to-one) or cleanSequence (group), with 0 meaning all.
        V2TIMStore.Conversation conversation = find(conversationID, callback);
        if (conversation != null) {
            conversation.unread = 0;
            callback.onSuccess();
        }
    }

    /** Removes the conversation with its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (find(conversationID, callback) != null) {
            store.conversationsOf(store.loginUser).remove(conversationID);
            callback.onSuccess();
        }
    }

    private V2TIMStore.Conversation find(String conversationID, V2TIMCallback callback) {
        int err = store.checkLogin();
        V2TIMStore.Conversation conversation = err != 0 ? null : store.conversationsOf(store.loginUser).get(conversationID);
        if (err == 0 && conversation == null) {
            err = V2TIMStore.ERR_CONVERSATION_NOT_FOUND;
        }
        if (err != 0) {
            V2TIMManager.fail(callback, err);
        }
        return conversation;
    }
}
