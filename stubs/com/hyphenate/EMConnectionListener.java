// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);

    default void onLogout(int errorCode) {
    }
}
