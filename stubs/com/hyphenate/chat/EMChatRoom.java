// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Has no public getters, while the Easemob class exposes the room id and name.
 */
public class EMChatRoom {
    final String roomId;
    final Set<String> members = new LinkedHashSet<>();

    EMChatRoom(String roomId) {
        this.roomId = roomId;
    }
}
