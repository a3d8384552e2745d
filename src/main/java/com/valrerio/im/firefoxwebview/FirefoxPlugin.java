/*
 * Holds speech helpers for FirefoxActivity: tts speaks a string through TtsManager with an empty
 * request id, and destroy posts to cordovaActivity's UI thread when that field is set. mCallbacks
 * carries callFromJavascript, which handles the same speech commands as FirefoxController.call by
 * reading params.param as a JSON array string.
 */
package com.valrerio.im.firefoxwebview;

import android.app.Activity;

import com.valrerio.im.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirefoxPlugin {
    private static FirefoxPlugin instance = null;
    private static final String TAG = "firefoxPlugin";
    private static Activity cordovaActivity;

    private Activity activity;
    private static boolean ttsClose = true;

    private Object mCallbacks = new Object() {
        // optString gives "" for a missing method, so such calls fall into the last branch. A
        // malformed param throws JSONException to the caller, and the return value is always the
        // empty string.
        public String callFromJavascript(final JSONObject params) throws JSONException {
            String method = params.optString("method");

            if (method.equals("readText") || method.equals("readTextUninterrupt")) {
                String ps = params.optString("param");
                JSONArray ar = new JSONArray(ps);
                String text = ar.getString(0);
                String requestId = ar.optString(1);

                TtsManager.getInstance(App.getApp()).startSpeaking(text, requestId);
            }else if(method.equals("setReadSpeedPercent")){
                String ps = params.optString("param");
                JSONArray ar = new JSONArray(ps);
                int value = ar.getInt(0);
                TtsManager.getInstance(App.getApp()).setTTSSpeedPercent(value);
            } else if(method.equals("setReadVolumePercent")){
                String ps = params.optString("param");
                JSONArray ar = new JSONArray(ps);
                int value = ar.getInt(0);
                TtsManager.getInstance(App.getApp()).setTTSVolumePercent(value);
            } else {
                String ps = params.optString("param").replace("\n", "\\n");

                if(activity != null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            return "";
        }
    };

    /**
     * Each construction replaces the static instance.
     */
    public FirefoxPlugin() {
        instance = this;
    }

    public static void tts(String text){
        TtsManager.getInstance(App.getApp()).startSpeaking(text, "");
    }

    public static void destroy(){
        if(cordovaActivity != null) {
            cordovaActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
