// Stand-in for the iFlytek speech SDK (speech service, not served); see README.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
