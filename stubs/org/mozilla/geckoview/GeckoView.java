// Stand-in for Mozilla GeckoView (browser engine, not run here): a plain view holding its session; see README.
package org.mozilla.geckoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GeckoView extends FrameLayout {
    private GeckoSession mSession;

    public GeckoView(Context context) {
        super(context);
    }

    public GeckoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSession(GeckoSession session) {
        // Only stores it; GeckoView's also attaches the session's display to the view.
        mSession = session;
    }

    public GeckoSession getSession() {
        return mSession;
    }
}
