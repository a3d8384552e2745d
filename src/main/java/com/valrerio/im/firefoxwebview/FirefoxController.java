/*
 * A process-wide singleton that launches FirefoxActivity and carries out the commands its page
 * sends. The launch methods pack extras into the intent and remember the application context for
 * TtsManager. The activity registers an OnControllerListener, through which the controller closes
 * it or pushes JSON callbacks back to the page. call dispatches on params.method to speech
 * settings, game exit and voice channel actions. Joining a channel first requests a token on a
 * background thread, and the join finishes in joinVoiceChannelByToken when a matching HttpEvent
 * arrives through EventBus.
 */
package com.valrerio.im.firefoxwebview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.SPStaticUtils;
import com.valrerio.im.App;
import com.valrerio.im.bridge.AgoraBridge;
import com.valrerio.im.utils.AllThreeAppID;
import com.valrerio.im.utils.JsonTool;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.luaj.vm2.Globals;

public class FirefoxController {
    private static FirefoxController instance = null;

    private static final String TAG = "FirefoxController";

    private boolean isOpening = false;

    /**
     * Set only by the open methods; if call runs before any open, TtsManager receives null.
     */
    private Context mContext;

    private Object callbacks = null;

    /**
     * Registering here means the singleton receives HttpEvent posts from its first creation on.
     */
    private FirefoxController(Globals globals) {
        this.globals = globals;

        EventBus.getDefault().register(this);
    }

    /**
     * Creates the singleton only on the first call; the Globals argument of any later call is
     * ignored.
     */
    public static FirefoxController getInstance(Globals globals) {
        if (instance == null) {
            instance = new FirefoxController(globals);
        }

        return instance;
    }

    /**
     * Returns null until the Globals overload has run. FirefoxActivity calls this without a null
     * check in onCreate and in its prompt and port handlers.
     */
    public static FirefoxController getInstance() {
        return instance;
    }

    /**
     * Always shows the title bar. No NEW_TASK flag is added, so ctx must be able to start an
     * activity directly, such as an Activity.
     */
    public void open(Context ctx, String title, String url, String javascript, boolean ttsClose) {
        mContext = App.getApp();

        Intent intent = new Intent(ctx, FirefoxActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("javascript", javascript);
        bundle.putString("title", title);
        bundle.putBoolean("showTitle", true);
        bundle.putBoolean("ttsClose", ttsClose);
        intent.putExtras(bundle);

        ctx.startActivity(intent);
    }

    /**
     * The later showTitle put replaces the earlier true, so the showTitle argument decides whether
     * the title row is shown.
     */
    public void open(Context ctx, String title, String url, String javascript, boolean showTitle, boolean ttsClose) {
        mContext = App.getApp();

        Intent intent = new Intent(ctx, FirefoxActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("url", url);
        bundle.putString("javascript", javascript);
        bundle.putBoolean("showTitle", true);
        bundle.putString("title", title);
        bundle.putBoolean("showTitle", showTitle);
        bundle.putBoolean("ttsClose", ttsClose);
        intent.putExtras(bundle);

        ctx.startActivity(intent);
    }

    /**
     * Puts no showTitle or ttsClose, so the activity reads both as false: the title row is hidden
     * and no focus signals are sent. The local POST form loads only when params is non-empty.
     */
    public void openWithPost(Context ctx, String title, String url, String params, String javascript) {
        mContext = App.getApp();
        Intent intent = new Intent(ctx, FirefoxActivity.class);
        Bundle bundle = new Bundle();

        bundle.putBoolean("post", true);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("params", params);
        bundle.putString("javascript", javascript);
        intent.putExtras(bundle);

        ctx.startActivity(intent);
    }

    /**
     * Does nothing until an activity has registered a listener.
     */
    public void close() {
        if(onControllerListener!=null) {
            onControllerListener.close();
        }
    }

    private Globals globals;

    public interface OnControllerListener {
        void postMessage(JSONObject message);

        void close();
    }

    public void setCallbacks(Object callback) {
        this.callbacks = callback;
    }

    // Commands from the page look like "=>name"; the rest of the string is the call name
    public String parseMethod(String cmd, String params){
        // Returns null for a null command, one shorter than three characters (so a bare "=>" is
        // rejected), one without the "=>" prefix, or a params string that is not a JSON object.
        // Example: "=>game" with {"method":"quitGame"} gives the name "game" and runs quitGame.
        String result = null;
        do {
            if (cmd == null || cmd.length() < 3)
            {
                break;
            }
            if (cmd.charAt(0) != '=' || cmd.charAt(1) != '>') {
                break;
            }
            String name = cmd.substring(2);
            JSONObject args = null;
            try {
                args = new JSONObject(params);
                result = this.call(name, args);
            } catch (JSONException e) {
                result = null;
            }
        } while (false);

        return result;
    }

    /**
     * Dispatches on params.method, not on name, which is only logged; a missing method throws
     * JSONException to the caller. Methods with arguments read params.param as a string holding a
     * JSON array. For example, readText with param ["hi","r7"] speaks "hi" under request id "r7",
     * and a missing second element gives "". Unknown methods do nothing, and every path returns
     * null.
     */
    public String call(String name, JSONObject params) throws org.json.JSONException {
        Log.i(TAG, "call name: " + name + " params: " + params.toString());

        String method = params.getString("method");

        if (method.equals("readText") || method.equals("readTextUninterrupt")) {
            String ps = params.optString("param");
            JSONArray ar = new JSONArray(ps);
            String text = ar.getString(0);
            String requestId = ar.optString(1);

            TtsManager.getInstance(mContext).startSpeaking(text, requestId);
        }else if(method.equals("setReadSpeedPercent")){
            String ps = params.optString("param");
            JSONArray ar = new JSONArray(ps);
            int value = ar.getInt(0);
            TtsManager.getInstance(mContext).setTTSSpeedPercent(value);
        } else if(method.equals("setReadVolumePercent")){
            String ps = params.optString("param");
            JSONArray ar = new JSONArray(ps);
            int value = ar.getInt(0);
            TtsManager.getInstance(mContext).setTTSVolumePercent(value);
        } else if (method.equals("quitGame")) {
            quitGame();
        } else if (method.equals("joinVoiceChannel")) {
            String ps = params.optString("param");
            JSONArray ar = new JSONArray(ps);

            String cname = ar.getString(0);
            int role = ar.getInt(1);

            joinVoiceChannel(cname, role);
        } else if (method.equals("quitVoiceChannel")) {
            quitVoiceChannel();
        } else if (method.equals("openMic")) {
            muteRemoteVoiceChannel(false);
        } else if (method.equals("closeMic")) {
            muteRemoteVoiceChannel(true);
        } else if (method.equals("muteLocalVoiceChannel")) {
            String ps = params.optString("param");
            JSONArray ar = new JSONArray(ps);
            boolean mute = ar.getBoolean(0);// 是否屏蔽
            muteLocalVoiceChannel(mute);
        } else if (method.equals("muteRemoteVoiceChannel")) {
            String ps = params.optString("param");
            JSONArray ar = new JSONArray(ps);
            boolean mute = ar.getBoolean(0);// 是否屏蔽
            muteRemoteVoiceChannel(mute);
        }

        return null;
    }

    /**
     * Drops any current kit, then requests a token with the game app id and client role 1 for a
     * channel name made of role and cname. For example, role 2 and "abc" request "2-abc", so the
     * role goes only into the name and getToken receives 1.
     */
    public void joinVoiceChannel(String  cname, int role) {
        AgoraBridge.deleteAgoraKit();

        getToken(role + CHANNEL_NAME_SPLIT + cname, GAME_AGORA_APPID, 1);
    }

    /**
     * After leaving, rejoins the stored room on the live-room app id with the stored asx_roleType,
     * but only when asx_roomId parses to a positive number; the default "0" means no rejoin. A
     * non-numeric stored value throws NumberFormatException.
     */
    public void quitVoiceChannel() {
        AgoraBridge.deleteAgoraKit();

        int roomID = Integer.parseInt(SPStaticUtils.getString("asx_roomId", "0"));

        if (roomID > 0) {
            int roleType = Integer.parseInt(SPStaticUtils.getString("asx_roleType", "0"));

            getToken("" + roomID, AISX_AGORA_APPID, roleType);
        }
    }

    /**
     * Logs at error level with the thread name. funcName and text are joined with no separator, so
     * "quitGame()" and "" log as just "quitGame()".
     */
    public static void log(String tag, String funcName, CharSequence log) {
        String text = log==null? "null": log.toString();
        Log.e(tag, "[xzhd][" + Thread.currentThread().getName()  + "] " + funcName + text);
    }

    private static final String GAME_AGORA_APPID = "YOUR_AGORA_APP_ID";
    private static final String AISX_AGORA_APPID = AllThreeAppID.AgoraLiveRoom;
    // joins role and channel name: role 1 and "abc" give "1-abc"
    private static final String CHANNEL_NAME_SPLIT = "-";

    public static final String HTTP_FUNC_joinVoiceChannelByToken = "joinVoiceChannelByToken";

    /**
     * Joins only if config holds aId, a non-negative rType and cName, and result is JSON with code
     * 0 and a dataMap carrying a non-empty token. rType is cast to int, so it must be an Integer,
     * and a missing entry throws on unboxing. The join uses the stored asx_uid and fixed profile,
     * audio and scenario settings.
     */
    public void joinVoiceChannelByToken(String result, Map<String, Object> config) {
        Log.i(TAG, "joinVoiceChannelByToken result: " + result + " params: " + config.toString());

        String cname;
        int role;
        String agoraAppID;

        agoraAppID = (String)config.get("aId");
        if (null == agoraAppID) return;
        role = (int)config.get("rType");
        if (role < 0) return;
        cname = (String)config.get("cName");
        if (null == cname) return;

        JSONObject jsonObj = JsonTool.Json(result);

        if (jsonObj != null) {
            int code = JsonTool.getJsonInt(jsonObj, "code", -1);
            if (code != 0) return;

            jsonObj = JsonTool.getJsonObject(jsonObj, "dataMap");
            if (jsonObj != null) {
                String token = JsonTool.getJsonString(jsonObj, "token");

                if (token.length() > 0) {
                    int uid = Integer.parseInt(SPStaticUtils.getString("asx_uid", "0"));

                    AgoraBridge bridge = new AgoraBridge();
                    bridge.createAgoraKit(agoraAppID);
                    bridge.setChannelProfile(1);
                    bridge.setAudioProfile(5);
                    bridge.setAudioScenario(3);
                    bridge.setClientRole(role);
                    bridge.joinChannel(cname, uid, token, null);
                    bridge.enableAudioVolumeIndication(null);
                }
            }
        }
    }

    /**
     * Returns without a request when no asx_token is stored. Otherwise each call starts a new
     * thread, so the caller does not wait for the request.
     */
    public void getToken(String cname, String agoraAppID, int role) {
        int uid = Integer.parseInt(SPStaticUtils.getString("asx_uid", "0"));
        String token = SPStaticUtils.getString("asx_token", "");

        if (token.length() <= 0) return;

        GetTokenRun gtRun = new GetTokenRun(cname, agoraAppID, role, uid, token);
        new Thread(gtRun).start();
    }

    public void muteLocalVoiceChannel(boolean mute) {
        AgoraBridge bridge = new AgoraBridge();

        bridge.muteLocalAudioStream(mute);
    }

    public void muteRemoteVoiceChannel(boolean mute) {
        AgoraBridge bridge = new AgoraBridge();

        bridge.muteAllRemoteAudioStreams(mute);
    }

    /**
     * Leaves voice chat, which may rejoin the stored room, marks asx_isInGame as "0", then
     * finishes the activity through the listener.
     */
    public void quitGame() {
        log(TAG, "quitGame()", "");

        quitVoiceChannel();

        SPStaticUtils.put("asx_isInGame", "0");

        close();
    }

    private OnControllerListener onControllerListener;
    public void setOnControllerListener(OnControllerListener listener){
        onControllerListener = listener;
    }

    /**
     * Sends {callbackFunctionId: id, data: params} to the page through the activity's port. It is
     * dropped when no listener is set or the port is not connected, and a JSONException from put
     * is only printed.
     */
    public void callbackJsFunction(String id, JSONArray params){
        if(onControllerListener != null){
            JSONObject data = null;
            try {
                data = new JSONObject();
                data.put("callbackFunctionId", id);
                data.put("data", params);

                onControllerListener.postMessage(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus delivers HttpEvent posts here; only the joinVoiceChannelByToken func is acted on,
     * and others are just logged.
     */
    @Subscribe
    public void onEvent(HttpEvent event) {
        log(TAG, "onEvent()", "");
        Log.i(TAG, "onEvent() func: " + event.getFunc() + " result: " + event.getResult());

        if(HTTP_FUNC_joinVoiceChannelByToken.equals(event.getFunc())){
            joinVoiceChannelByToken(event.getResult(), event.getConfig());
        }
    }
}
