// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * A message. Sent ones are made by the create methods; received ones are copies that
 * EMChatManager puts in the recipient's conversation, unread.
 */
public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Type {
        TXT, VOICE, CUSTOM
    }

    final String msgId = EMStore.nextId();
    final Type type;
    ChatType chatType = ChatType.Chat;
    EMMessageBody body;
    String from;
    String to;
    long msgTime;
    boolean unread;
    EMCallBack statusCallback;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createTextSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT);
        // The content is dropped and the body is a bare EMMessageBody, unlike the Easemob SDK,
        // which keeps the text in a text body.
        message.body = new EMMessageBody();
        message.to = to;
        return message;
    }

    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        EMMessage message = new EMMessage(Type.VOICE);
        // The file path and length are dropped, unlike the Easemob SDK, which keeps both in a
        // voice body.
        message.body = new EMMessageBody();
        message.to = to;
        return message;
    }

    /**
     * The caller adds the body and the recipient.
     */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * The unread copy of this sent message that the recipient keeps.
     */
    EMMessage receivedCopy() {
        EMMessage message = new EMMessage(type);
        message.chatType = chatType;
        message.body = body;
        message.from = from;
        message.to = to;
        message.msgTime = msgTime;
        message.unread = true;
        return message;
    }
}
