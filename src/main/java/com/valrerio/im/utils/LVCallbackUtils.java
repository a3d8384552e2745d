/*
 * Holds two static callback fields that any code can set and read.
 */
package com.valrerio.im.utils;

import com.talvetra.mls.utils.LVCallback;

public class LVCallbackUtils {
    public static LVCallback TencentIM_GroupMessageCallBack;
    public static LVCallback TencentIM_C2CMessageCallBack;
}
