/*
 * Shows short text messages through one shared Toast and makes every Toast call on the main
 * thread: directly when the caller is on it, otherwise posted to a main-looper Handler. Each call
 * cancels any previous toast and makes a new one. A duration of 4000 means long; any other value
 * means short.
 */
package com.valrerio.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.valrerio.im.App;

public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static Toast sToast;

    public static void showToast(String content, int duration, int gravity){
        // Null or empty text is ignored, and any toast already showing stays.
        if(TextUtils.isEmpty(content)){
            return;
        }
        if (sToast == null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                sToast = Toast.makeText(App.getApp(), "", duration == 4000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            } else {
                // The Handler runs posts in order, so the show step posted below runs after this
                // creation.
                handler.post(() -> {
                    sToast = Toast.makeText(App.getApp(), "", duration == 4000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                });
            }

        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            sToast.cancel();
            sToast = Toast.makeText(App.getApp(), "", duration == 4000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            handler.post(() -> {
                sToast.cancel();
                sToast = Toast.makeText(App.getApp(), "", duration == 4000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            });
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sToast.setGravity(Gravity.BOTTOM, 0,
                    gravity == Gravity.CENTER ? 0 : ScreenUtils.getScreenHeight() / 10);
            sToast.setText(content);
            sToast.show();
        } else {
            handler.post(() -> {
                sToast.setGravity(Gravity.BOTTOM, 0,
                        gravity == Gravity.CENTER ? 0 : ScreenUtils.getScreenHeight() / 10);
                sToast.setText(content);
                sToast.show();
            });
        }
    }
}
