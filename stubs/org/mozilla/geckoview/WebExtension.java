// Stand-in for Mozilla GeckoView (browser engine, not run here): an installed extension, its
// per-session message delegates and the ports the page side opens; see README.
package org.mozilla.geckoview;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebExtension {
    public final String location;
    public final String id;
    public final MetaData metaData;

    WebExtension(String location, String id, String version) {
        this.location = location;
        this.id = id;
        this.metaData = new MetaData(version);
    }

    public static class MetaData {
        public final String version;

        MetaData(String version) {
            this.version = version;
        }
    }

    public interface MessageDelegate {
        default GeckoResult<Object> onMessage(String nativeApp, Object message, MessageSender sender) {
            return null;
        }

        default void onConnect(Port port) {
        }
    }

    public interface PortDelegate {
        default void onPortMessage(Object message, Port port) {
        }

        default void onDisconnect(Port port) {
        }
    }

    public static class MessageSender {
        public final WebExtension webExtension;
        public final GeckoSession session;

        MessageSender(WebExtension webExtension, GeckoSession session) {
            this.webExtension = webExtension;
            this.session = session;
        }
    }

    /** The native end of a connection opened by the extension (runtime.connectNative). */
    public static class Port {
        public final String name;
        public final MessageSender sender;
        private PortDelegate mDelegate;
        private final List<JSONObject> mPosted = new ArrayList<>();

        Port(String name, MessageSender sender) {
            this.name = name;
            this.sender = sender;
        }

        public void setDelegate(PortDelegate delegate) {
            mDelegate = delegate;
        }

        /** Native to page: the message is kept, in order, as delivered to the page. */
        public synchronized void postMessage(JSONObject message) {
            mPosted.add(message);
        }

        /** Stand-in only: the messages posted so far to the page side. */
        public synchronized List<JSONObject> getPostedMessages() {
            return new ArrayList<>(mPosted);
        }

        /** Stand-in only: the page side sends a message through this port. */
        public void receiveFromPage(Object message) {
            if (mDelegate != null) {
                mDelegate.onPortMessage(message, this);
            }
        }
    }

    /** The message delegates set on one session, per extension id and native app name. */
    public static class SessionController {
        private final GeckoSession mSession;
        private final Map<String, MessageDelegate> mDelegates = new HashMap<>();

        SessionController(GeckoSession session) {
            mSession = session;
        }

        public synchronized void setMessageDelegate(WebExtension extension, MessageDelegate delegate,
                String nativeApp) {
            mDelegates.put(extension.id + "/" + nativeApp, delegate);
        }

        public synchronized MessageDelegate getMessageDelegate(WebExtension extension, String nativeApp) {
            return mDelegates.get(extension.id + "/" + nativeApp);
        }

        /**
         * Stand-in only: the extension's page opens a port to nativeApp. The delegate set for it
         * gets onConnect with the new port, which is returned; null if no delegate is set.
         */
        public Port connectNative(WebExtension extension, String nativeApp) {
            MessageDelegate delegate = getMessageDelegate(extension, nativeApp);
            if (delegate == null) {
                return null;
            }
            Port port = new Port(nativeApp, new MessageSender(extension, mSession));
            delegate.onConnect(port);
            return port;
        }
    }
}
