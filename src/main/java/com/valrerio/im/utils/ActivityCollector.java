/*
 * The page name is ignored, so any argument gives the same answer: the top activity as tracked by
 * blankj's ActivityUtils.
 */
package com.valrerio.im.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Finds the activity that shows a Lua page.
 */
public class ActivityCollector {

    /**
     * Every caller passes "" for the page in front, so the top activity is returned; null when none is open.
     */
    public static Activity getActivityByPageName(String pageName) {
        return ActivityUtils.getTopActivity();
    }
}
