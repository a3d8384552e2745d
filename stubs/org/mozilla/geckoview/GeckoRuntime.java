// Stand-in for Mozilla GeckoView (browser engine, not run here): one runtime per process holding
// the extension controller; see README.
package org.mozilla.geckoview;

import android.content.Context;

public class GeckoRuntime {
    private static GeckoRuntime sDefault;

    private final WebExtensionController mExtensionController;

    private GeckoRuntime(Context context) {
        mExtensionController = new WebExtensionController(context);
    }

    public static synchronized GeckoRuntime getDefault(Context context) {
        if (sDefault == null) {
            sDefault = new GeckoRuntime(context.getApplicationContext());
        }
        return sDefault;
    }

    public WebExtensionController getWebExtensionController() {
        return mExtensionController;
    }
}
