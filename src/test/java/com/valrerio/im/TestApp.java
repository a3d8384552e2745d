/*
 * Initialises blankj's Utils before super.onCreate, so App's own startup already finds blankj
 * ready.
 */
package com.valrerio.im;

import com.blankj.utilcode.util.Utils;

/**
 * Robolectric runs this in place of App: blankj is initialised with each test's application, as its
 * manifest provider does on a device (Robolectric does not start that provider).
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        Utils.init(this);
        super.onCreate();
    }
}
