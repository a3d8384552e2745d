// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here creates rooms, so the first join of a room id makes the room. The change
 * listeners are kept; no call made by the logged-in user causes a room event.
 */
public class EMChatRoomManager {
    private final List<EMChatRoomChangeListener> listeners = new ArrayList<>();

    EMChatRoomManager() {
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = EMStore.user;
        int error = 0;
        if (user == null) {
            error = EMStore.USER_NOT_LOGIN;
        } else if (roomId == null || roomId.isEmpty()) {
            error = EMStore.INVALID_PARAM;
        }
        if (error != 0) {
            callback.onError(error, EMStore.describe(error));
            return;
        }
        EMChatRoom room = EMStore.chatRooms.computeIfAbsent(roomId, EMChatRoom::new);
        room.members.add(user);
        callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = EMStore.chatRooms.get(roomId);
        if (room != null) {
            room.members.remove(EMStore.user);
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }
}
