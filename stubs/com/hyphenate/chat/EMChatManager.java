// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Conversations of the logged-in user. A sent message is stored in the sender's conversation
 * keyed by its recipient id, and an unread copy goes to each recipient's account: the user for a
 * one-to-one chat (unless that user blacklisted the sender), the other members for a group or
 * chat room. Each recipient's message listeners hear its copy, at its next login when it is not
 * logged in. A message to oneself is kept once, as the unread copy.
 */
public class EMChatManager {
    private final List<EMMessageListener> messageListeners = new ArrayList<>();

    EMChatManager() {
    }

    public void loadAllConversations() {
        // The store is in memory already; nothing to load.
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Newest last message first; conversations without messages come last.
     */
    public List<EMConversation> getAllConversationsBySort() {
        EMStore.Account account = EMStore.account();
        if (account == null) {
            return new ArrayList<>();
        }
        List<EMConversation> list = new ArrayList<>(account.conversations.values());
        list.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
        return list;
    }

    public int getUnreadMessageCount() {
        EMStore.Account account = EMStore.account();
        int count = 0;
        if (account != null) {
            for (EMConversation conversation : account.conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /**
     * Null when nobody is logged in or the conversation does not exist.
     */
    public EMConversation getConversation(String id) {
        EMStore.Account account = EMStore.account();
        return account == null ? null : account.conversations.get(id);
    }

    /**
     * Removes the conversation with its messages (there is no separate message store), so
     * deleteMessages makes no difference.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMStore.Account account = EMStore.account();
        return account != null && account.conversations.remove(id) != null;
    }

    /**
     * The status callback, each recipient's stored copy and its listeners all run on the calling
     * thread before this returns. The Easemob SDK instead sends the message through its server and
     * answers asynchronously.
     */
    public void sendMessage(EMMessage message) {
        String from = EMStore.user;
        List<String> recipients = new ArrayList<>();
        int error = 0;
        if (from == null) {
            error = EMStore.USER_NOT_LOGIN;
        } else if (message.to == null || message.to.isEmpty() || message.body == null) {
            error = EMStore.INVALID_PARAM;
        } else if (message.chatType == EMMessage.ChatType.Chat) {
            recipients.add(message.to);
        } else if (message.chatType == EMMessage.ChatType.GroupChat) {
            EMGroup group = EMStore.groups.get(message.to);
            if (group == null) {
                error = EMStore.GROUP_INVALID_ID;
            } else if (!group.isMember(from)) {
                error = EMStore.GROUP_NOT_JOINED;
            } else {
                recipients.add(group.owner);
                recipients.addAll(group.members);
            }
        } else {
            EMChatRoom room = EMStore.chatRooms.get(message.to);
            if (room == null || !room.members.contains(from)) {
                error = EMStore.CHATROOM_NOT_JOINED;
            } else {
                recipients.addAll(room.members);
            }
        }
        if (error != 0) {
            if (message.statusCallback != null) {
                message.statusCallback.onError(error, EMStore.describe(error));
            }
            return;
        }

        if (message.chatType != EMMessage.ChatType.Chat) {
            recipients.remove(from);
        }
        message.from = from;
        message.msgTime = EMStore.now();
        if (!recipients.contains(from)) {
            EMStore.conversation(EMStore.account(), message.to, message.chatType).messages.add(message);
        }
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
        for (String recipient : recipients) {
            deliver(message, recipient);
        }
    }

    private void deliver(EMMessage sent, String recipient) {
        EMStore.Account account = EMStore.account(recipient);
        boolean chat = sent.chatType == EMMessage.ChatType.Chat;
        if (chat && account.blacklist.contains(sent.from)) {
            return;
        }
        EMMessage received = sent.receivedCopy();
        EMStore.conversation(account, chat ? sent.from : sent.to, sent.chatType).messages.add(received);
        EMStore.tell(recipient, () -> {
            for (EMMessageListener listener : new ArrayList<>(messageListeners)) {
                listener.onMessageReceived(Collections.singletonList(received));
            }
        });
    }

    private static long lastTime(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? Long.MIN_VALUE : last.msgTime;
    }
}
