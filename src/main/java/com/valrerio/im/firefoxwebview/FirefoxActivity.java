/*
 * Shows a web page in a full-screen GeckoView and connects it to FirefoxController in both
 * directions. onCreate reads the launch extras and registers a listener, so the controller can
 * push JSON into the page through the extension port or finish the activity. It then builds the
 * session, installs the bundled web extension, and loads either the target URL or a local POST
 * form. Page commands arrive two ways, as text prompts handled by the prompt delegate and as port
 * messages from the extension, and both end in FirefoxController. When ttsClose is set, focus
 * changes send accessibility broadcasts, and onDestroy closes the session.
 */
package com.valrerio.im.firefoxwebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrerio.im.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.WebExtension;

public class FirefoxActivity extends Activity {
    private String TAG = "FirefoxActivity";
    private TextToSpeech mTextToSpeech;
    /**
     * Port opened by the extension's onConnect. It is null until the extension connects and again
     * after that port disconnects; while it is null, controller messages are dropped.
     */
    private WebExtension.Port mPort;
    /**
     * An installed extension is reused only when both this id and EXTENSION_VERSION match;
     * otherwise the copy at EXTENSION_LOCATION is installed.
     */
    private final String EXTENSION_ID = "messaging@example.com";
    private final String EXTENSION_VERSION = "1.0";
    private final String EXTENSION_LOCATION = "resource://android/assets/messaging/";

    private GeckoSession session;

    /**
     * Script text from the launch extras, handed back when the page prompts with the init message;
     * null if the extra is absent.
     */
    private String javascript;
    /**
     * Starts as true, but onCreate overwrites it whenever extras exist, and Bundle.getBoolean
     * gives false for a missing key. So a launch through openWithPost, which puts no ttsClose,
     * ends up false.
     */
    private boolean ttsClose = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(this, "layout", "activity_firefox"));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Log.i(TAG, "Firefox activity layout load.");

        // Registered before the possible early finish, and each onCreate replaces the controller's
        // single listener. postMessage silently drops messages until the extension port is
        // connected.
        FirefoxController.getInstance().setOnControllerListener(new FirefoxController.OnControllerListener() {
            @Override
            public void postMessage(JSONObject message) {
                if(mPort != null){
                    mPort.postMessage(message);
                }
            }

            @Override
            public void close() {
                Log.i(TAG, "Try close firefox activity.");

                // Reached through FirefoxController.close, for example when the page sends
                // quitGame.
                finish();
            }
        });

        boolean post = false;
        String url = null;
        String params = null;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getExtras();
            if (data != null) {
                // getBoolean gives false for missing keys, so post and showTitle are false unless
                // the launcher sets them.
                post = data.getBoolean("post");
                url = data.getString("url");
                params = data.getString("params");
                javascript = data.getString("javascript");

                boolean showTitle = data.getBoolean("showTitle");
                ttsClose = data.getBoolean("ttsClose");

                // With showTitle, the title text is set only when a title extra exists. Without
                // it, the whole title row is taken out of layout with GONE.
                if (showTitle) {
                    String title = data.getString("title");
                    if (title != null) {
                        TextView titleView = findViewById(MResource.getIdByName(this, "id", "firefox_view_title"));
                        titleView.setText(title);
                    }
                } else {
                    LinearLayout titleLl = findViewById(MResource.getIdByName(this, "id", "titleLl"));
                    titleLl.setVisibility(View.GONE);
                }
            }
        }

        Log.i(TAG, "data[url:" + url + ", post:" + post + ", params:" + params + "]");

        // Without a URL there is nothing to load, so the activity finishes before any Gecko
        // objects are created; onDestroy then sees session as null.
        if (url == null || url.isEmpty()) {
            this.finish();
            return;
        }

        final GeckoView geckoView = findViewById(MResource.getIdByName(this, "id", "geckoview"));

        // The session must exist before installWebExtension runs, because its asynchronous
        // callback registers the message delegate on this session's controller.
        session = new GeckoSession();
        Log.i(TAG, "GeckoSession new.");

        GeckoRuntime runtime = GeckoRuntime.getDefault(this.getApplicationContext());
        Log.i(TAG, "GeckoRuntime new.");

        // Installation finishes asynchronously, while the session below is opened and loaded
        // without waiting for it.
        this.installWebExtension(runtime);
        Log.i(TAG, "Install WebExtension.");

        session.open(runtime);
        geckoView.setSession(session);

        Log.i(TAG, "Runtime/session/geckoView.");

        session.setPromptDelegate(new GeckoSession.PromptDelegate() {
            @Nullable
            @Override
            public GeckoResult<PromptResponse> onAlertPrompt(@NonNull GeckoSession session, @NonNull GeckoSession.PromptDelegate.AlertPrompt alert) {
                Log.i(TAG, "alert: " + alert.message);

                return null;
            }

            @Nullable
            @Override
            public GeckoResult<PromptResponse> onTextPrompt(@NonNull GeckoSession session, @NonNull GeckoSession.PromptDelegate.TextPrompt textPrompt) {
                Log.i(TAG, "onTextPrompt textPrompt message: " + textPrompt.message + " defaultValue: " + textPrompt.defaultValue);

                String result = null;
                // Text prompts form a small protocol: the prompt message picks the action and
                // defaultValue carries the payload. The init message returns the stored
                // javascript, the log message only writes defaultValue to logcat, and anything
                // else goes to parseMethod, which needs a "=>name" message and a JSON object in
                // defaultValue.
                if("{init_javascript_invirement}".equals(textPrompt.message)){
                    result = javascript;
                }else if("{log}".equals(textPrompt.message)){
                    Log.i(TAG, textPrompt.defaultValue);
                }else{
                    result = FirefoxController.getInstance().parseMethod(textPrompt.message, textPrompt.defaultValue);
                }

                // Only a non-null result becomes an already completed confirm response.
                // FirefoxController.call returns null in every branch, so "=>" commands and log
                // messages lead to a null return here.
                GeckoResult<PromptResponse> response = null;
                if(null != result){
                    response = new GeckoResult<>();
                    response.complete(textPrompt.confirm(result));
                }

                return response;
            }

            @Nullable
            @Override
            public GeckoResult<PromptResponse> onAuthPrompt(@NonNull GeckoSession session, @NonNull GeckoSession.PromptDelegate.AuthPrompt authPrompt) {
                return null;
            }
            @Nullable
            @Override
            public GeckoResult<PromptResponse> onButtonPrompt(@NonNull GeckoSession session, @NonNull GeckoSession.PromptDelegate.ButtonPrompt prompt) {
                return null;
            }
            @Nullable
            @Override
            public GeckoResult<PromptResponse> onChoicePrompt(@NonNull GeckoSession session, @NonNull GeckoSession.PromptDelegate.ChoicePrompt prompt) {
                return null;
            }
            @Nullable
            @Override
            public GeckoResult<PromptResponse> onColorPrompt(@NonNull GeckoSession session, @NonNull GeckoSession.PromptDelegate.ColorPrompt prompt) {
                return null;
            }
            @Nullable
            @Override
            public GeckoResult<PromptResponse> onDateTimePrompt(@NonNull GeckoSession session, @NonNull GeckoSession.PromptDelegate.DateTimePrompt prompt) {
                return null;
            }
            @Nullable
            @Override
            public GeckoResult<PromptResponse> onFilePrompt(@NonNull GeckoSession session, @NonNull GeckoSession.PromptDelegate.FilePrompt prompt) {
                return null;
            }
            @Nullable
            @Override
            public GeckoResult<PromptResponse> onPopupPrompt(@NonNull GeckoSession session, @NonNull GeckoSession.PromptDelegate.PopupPrompt popup) {
                return null;
            }
        });

        Log.i(TAG, "session.setPromptDelegate finished.");

        // In post mode the page loaded is the local post.html, with params as its query and the
        // real target URL-encoded as postUrl; for example, url a/b?x=1 becomes
        // postUrl=a%2Fb%3Fx%3D1. With null or empty params, nothing is loaded.
        if(post){
            if(params != null && params.length() > 0) {
                try {
                    Log.i(TAG, "post url.");

                    // params is appended as it is, so the launcher must supply it already in query
                    // form.
                    String postUrl = URLEncoder.encode(url, "UTF-8");
                    session.loadUri("resource://android/assets/WebExtension/post.html?" + params + "&postUrl=" + postUrl);
                } catch (UnsupportedEncodingException e) {
                }
            }
        }else{
            Log.i(TAG, "Load url.");

            session.loadUri(url);
        }

        Button backBtn = findViewById(MResource.getIdByName(this, "id", "btnBack"));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Firefox activity close by button.");
                finish();
            }
        });

        // Immersive sticky hides the status and navigation bars; an edge swipe shows them only
        // briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onDestroy() {
        // session is null when onCreate finished early because the URL was missing.
        if(session != null) {
            session.close();
        }

        FirefoxPlugin.destroy();

        super.onDestroy();
    }

    /**
     * Sets up the delegates for the extension's native messaging, then finds or installs the
     * extension asynchronously. The callback reads the session field, so call this only after
     * session is assigned.
     */
    public void installWebExtension(GeckoRuntime runtime) {
        final WebExtension.PortDelegate portDelegate = new WebExtension.PortDelegate() {
            public WebExtension.Port port = null;

            @Override
            public void onPortMessage(Object message, WebExtension.Port port) {
                // Port messages must be JSON objects of the form {method, params}, where params is
                // itself an object with its own method key. FirefoxController.call dispatches on
                // params.method and only logs the outer method. A missing key throws
                // JSONException, which is logged, and the message is dropped.
                if (message instanceof JSONObject) {
                    try {
                        Log.i(TAG, "onPortMessage Received message from WebExtension: " + message);

                        String method = ((JSONObject)message).getString("method");
                        JSONObject params = ((JSONObject)message).getJSONObject("params");

                        FirefoxController.getInstance().call(method, params);
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onDisconnect(WebExtension.Port port) {
                // Clears mPort only if the disconnecting port is the current one, so a late
                // disconnect of an older port does not cut off a newer connection.
                if (port == mPort) {
                    mPort = null;
                }
            }
        };

        final WebExtension.MessageDelegate delegate = new WebExtension.MessageDelegate() {
            @Override
            public void onConnect(WebExtension.Port port) {
                // Each new connection replaces mPort, so controller messages go only to the most
                // recent port.
                mPort = port;

                mPort.setDelegate(portDelegate);
            }

            @Nullable
            @Override
            public GeckoResult<Object> onMessage(@NonNull String nativeApp, @NonNull Object message, @NonNull WebExtension.MessageSender sender) {
                // One-off messages are only logged; returning null sends no reply.
                if (message instanceof JSONObject) {
                    Log.i(TAG, "Receiver message from content script.");
                }

                return null;
            }
        };

        // Reuse the installed extension when it matches, otherwise install the bundled one
        runtime.getWebExtensionController()
                .list()
                .then(extensions -> {
                    for (WebExtension extension : extensions) {
                        if (extension.id.equals(EXTENSION_ID) &&
                                extension.metaData.version.equals(EXTENSION_VERSION)) {
                            return GeckoResult.fromValue(extension);
                        }
                    }

                    Log.i(TAG, "Install WebExtension now.");

                    // Reached when no installed extension matches both id and version, so changing
                    // EXTENSION_VERSION makes the bundled copy install.
                    return runtime.getWebExtensionController().installBuiltIn(EXTENSION_LOCATION);
                })
                .accept(
                        extension -> {
                                // "browser" is the native app name the extension must use to reach
                                // this delegate. The delegate belongs to this activity's session,
                                // not to the runtime.
                                session.getWebExtensionController().setMessageDelegate(extension, delegate, "browser");
                        },
                        e -> {
                            // On failure the delegate is never set, mPort stays null, and messages
                            // posted by the controller are dropped.
                            Log.i(TAG, "Error registering WebExtension", e);
                        });
    }

    public static final String VOICEBACK_OPEN_BARRIER = "android.intent.action.voiceback_open_barrier";
    public static final String VOICEBACK_CLOSE_BARRIER = "android.intent.action.voiceback_close_barrier";
    public static final String ACTION_TOUCH_EXPLORATION_START = "net.tatans.talkback.action_touch_exploration_start";
    public static final String ACTION_TOUCH_EXPLORATION_STOP = "net.tatans.talkback.action_touch_exploration_stop";
    /**
     * Sends three signals in order: the open-barrier broadcast, a service start in another package
     * with a TouchExplorationMode extra, and a touch-exploration start broadcast naming this app's
     * package. Any exception, such as startService being refused, is swallowed, and the steps
     * after the throwing one are skipped.
     */
    public void openVoiceBack() {
        try {
            Intent intent1 = new Intent(VOICEBACK_OPEN_BARRIER);
            sendBroadcast(intent1);
            Intent intent2 = new Intent("com.dianming.phoneapp.SpeakServiceForApp");
            intent2.setPackage("com.dianming.phoneapp");
            intent2.putExtra("TouchExplorationMode", 0x81);
            startService(intent2);
            // talkback
            Intent intent3 = new Intent();
            intent3.putExtra(Intent.EXTRA_PACKAGE_NAME, "com.valrerio.im");
            intent3.setAction(ACTION_TOUCH_EXPLORATION_START);
            sendBroadcast(intent3);
        } catch (Exception e) {
        }
    }
    /**
     * Mirror of openVoiceBack, using the close-barrier broadcast, the other TouchExplorationMode
     * value and the stop broadcast; exceptions are swallowed the same way.
     */
    public void closeVoiceBack() {
        try {
            Intent intent1 = new Intent(VOICEBACK_CLOSE_BARRIER);
            sendBroadcast(intent1);
            Intent intent2 = new Intent("com.dianming.phoneapp.SpeakServiceForApp");
            intent2.setPackage("com.dianming.phoneapp");
            intent2.putExtra("TouchExplorationMode", 0x80);
            startService(intent2);
            // talkback
            Intent intent3 = new Intent();
            intent3.putExtra(Intent.EXTRA_PACKAGE_NAME, "com.valrerio.im");
            intent3.setAction(ACTION_TOUCH_EXPLORATION_STOP);
            sendBroadcast(intent3);
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Log.i(TAG, "onWindowFocusChanged hasFocus: " + hasFocus + " ttsClose: " + ttsClose);

        // Acts only when ttsClose is set. Losing focus speaks a resource string through
        // FirefoxPlugin.tts and sends the open signals, and regaining focus sends the close
        // signals, so the first focus gain after launch also sends them.
        if(ttsClose){
            if(hasFocus){
                closeVoiceBack();
            }else{
                FirefoxPlugin.tts(getResources().getString(R.string.dang1qian2you2xi4jie4mian4yi3chu3yu2hou4tai2));
                openVoiceBack();
            }
        }
    }

    public final void showToast(String tip) {
        Toast.makeText(FirefoxActivity.this, tip, Toast.LENGTH_SHORT).show();
    }
}
