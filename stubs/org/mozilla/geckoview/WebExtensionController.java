// Stand-in for Mozilla GeckoView (browser engine, not run here): keeps the installed built-in
// extensions, reading id and version from the extension's manifest.json under assets; see README.
package org.mozilla.geckoview;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebExtensionController {
    private static final String ASSETS_PREFIX = "resource://android/assets/";

    private final Context mContext;
    private final Map<String, WebExtension> mInstalled = new LinkedHashMap<>();

    WebExtensionController(Context context) {
        mContext = context;
    }

    public synchronized GeckoResult<List<WebExtension>> list() {
        return GeckoResult.fromValue(new ArrayList<>(mInstalled.values()));
    }

    public GeckoResult<WebExtension> installBuiltIn(String uri) {
        // A URI outside the assets prefix, or a manifest that is missing or unreadable, still
        // installs here, with the URI as id and an empty version; GeckoView's installBuiltIn
        // completes exceptionally when it cannot load the extension.
        String id = uri;
        String version = "";
        JSONObject manifest = readManifest(uri);
        if (manifest != null) {
            version = manifest.optString("version", version);
            JSONObject settings = manifest.optJSONObject("browser_specific_settings");
            if (settings == null) {
                settings = manifest.optJSONObject("applications");
            }
            JSONObject gecko = settings == null ? null : settings.optJSONObject("gecko");
            if (gecko != null) {
                id = gecko.optString("id", id);
            }
        }
        WebExtension extension = new WebExtension(uri, id, version);
        synchronized (this) {
            mInstalled.put(id, extension);
        }
        return GeckoResult.fromValue(extension);
    }

    private JSONObject readManifest(String uri) {
        if (!uri.startsWith(ASSETS_PREFIX)) {
            return null;
        }
        String dir = uri.substring(ASSETS_PREFIX.length());
        if (!dir.isEmpty() && !dir.endsWith("/")) {
            dir = dir + "/";
        }
        try (InputStream in = mContext.getAssets().open(dir + "manifest.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
