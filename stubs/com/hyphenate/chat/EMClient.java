// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point. Login takes any non-empty user name and token, makes that user the logged-in one,
 * tells the connection listeners it is connected and hands it the events it missed.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager();
    private final EMPresenceManager presenceManager = new EMPresenceManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The context and options are not used, so login here works without init. The Easemob SDK's
     * init reads the app key and must run first.
     */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public boolean isLoggedIn() {
        return EMStore.user != null;
    }

    public void loginWithToken(String username, String token, EMCallBack callback) {
        int error = 0;
        if (EMStore.user != null) {
            error = EMStore.USER_ALREADY_LOGIN;
        } else if (username == null || username.isEmpty() || token == null || token.isEmpty()) {
            error = EMStore.USER_AUTHENTICATION_FAILED;
        }
        if (error != 0) {
            callback.onError(error, EMStore.describe(error));
            return;
        }
        EMStore.user = username;
        EMStore.account(username).lastLoginTime = EMStore.now();
        for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onConnected();
        }
        callback.onSuccess();
        EMStore.deliverEvents();
    }

    /**
     * unbindToken is ignored and the callback always succeeds, even when nobody is logged in. In
     * the Easemob SDK, unbindToken unbinds the device's push token.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        EMStore.user = null;
        callback.onSuccess();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    public EMPresenceManager presenceManager() {
        return presenceManager;
    }
}
