/*
 * Receives one permission's outcome from LuaViewSonActivity, at most once.
 */
package com.valrerio.im;

public interface PermissionCallback {
    //权限申请的结果：PackageManager.PERMISSION_GRANTED (0) 或 PERMISSION_DENIED (-1)
    void onRequestResult(int result);
}
