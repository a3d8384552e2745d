/*
 * Fixes the server environment for callers such as UrlUtils; isOnline always returns true.
 */
package com.valrerio.im.utils;

public class SettingUtils {

    /**
     * true：线上环境；false：测试环境
     * */
    public static boolean isOnline(){
        return true;
    }
}
