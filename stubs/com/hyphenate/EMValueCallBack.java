// Stand-in for the Easemob IM SDK (not served): in-process store; see README.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
