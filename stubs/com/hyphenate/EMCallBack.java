// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
