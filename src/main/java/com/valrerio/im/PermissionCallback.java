package com.valrerio.im;

public interface PermissionCallback {
    //权限申请通过后的回调方法，带上申请时的请求码
    void onRequestResult(int requestCode);
}
