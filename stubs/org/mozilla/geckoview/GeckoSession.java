// Stand-in for Mozilla GeckoView (browser engine, not run here): records the loaded URI and keeps
// the delegates the app sets, so a caller can hand them prompts and port messages; see README.
package org.mozilla.geckoview;

public class GeckoSession {
    private String mLoadedUri;
    private PromptDelegate mPromptDelegate;
    private final WebExtension.SessionController mExtensionController =
            new WebExtension.SessionController(this);

    public GeckoSession() {
    }

    /**
     * Does nothing in this stub; GeckoView's open attaches the session to the runtime and throws
     * IllegalStateException if the session is already open.
     */
    public void open(GeckoRuntime runtime) {
    }

    /**
     * Does nothing in this stub; GeckoView's close shuts the open session down and releases its
     * resources.
     */
    public void close() {
    }

    public void loadUri(String uri) {
        mLoadedUri = uri;
    }

    /** Stand-in only: the URI given to the last loadUri call, or null. */
    public String getLoadedUri() {
        return mLoadedUri;
    }

    public void setPromptDelegate(PromptDelegate delegate) {
        mPromptDelegate = delegate;
    }

    public PromptDelegate getPromptDelegate() {
        return mPromptDelegate;
    }

    public WebExtension.SessionController getWebExtensionController() {
        return mExtensionController;
    }

    public interface PromptDelegate {
        default GeckoResult<PromptResponse> onAlertPrompt(GeckoSession session, AlertPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onTextPrompt(GeckoSession session, TextPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onAuthPrompt(GeckoSession session, AuthPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onButtonPrompt(GeckoSession session, ButtonPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onChoicePrompt(GeckoSession session, ChoicePrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onColorPrompt(GeckoSession session, ColorPrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onDateTimePrompt(GeckoSession session, DateTimePrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onFilePrompt(GeckoSession session, FilePrompt prompt) {
            return null;
        }

        default GeckoResult<PromptResponse> onPopupPrompt(GeckoSession session, PopupPrompt prompt) {
            return null;
        }

        /** The answer to a prompt; getValue() is the text a TextPrompt was confirmed with. */
        class PromptResponse {
            private final String mValue;

            PromptResponse(String value) {
                mValue = value;
            }

            public String getValue() {
                return mValue;
            }
        }

        class AlertPrompt {
            public final String message;

            public AlertPrompt(String message) {
                this.message = message;
            }
        }

        class TextPrompt {
            public final String message;
            public final String defaultValue;

            public TextPrompt(String message, String defaultValue) {
                this.message = message;
                this.defaultValue = defaultValue;
            }

            public PromptResponse confirm(String text) {
                return new PromptResponse(text);
            }
        }

        class AuthPrompt {
        }

        class ButtonPrompt {
        }

        class ChoicePrompt {
        }

        class ColorPrompt {
        }

        class DateTimePrompt {
        }

        class FilePrompt {
        }

        class PopupPrompt {
        }
    }
}
