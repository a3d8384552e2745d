/*
 * Bundles the inputs of one update download, which are set step by step through its Builder. The
 * Builder writes straight into a single request object, so fields that are not set keep their
 * defaults: null for the strings and headers, 0 for the native version.
 */
package com.valrerio.im.hotfix.updater;

import android.content.Context;

import java.util.Map;

/**
 * What UpdatesLoader needs for one download.
 */
public class UpdateDownloadRequest {
    private final Context context;
    private String configURL;
    private int currentNativeVersion;
    private String currentReleaseVersion;
    private Map<String, String> requestHeaders;

    private UpdateDownloadRequest(Context context) {
        // The application context is kept so the request can outlive the Activity that built it.
        this.context = context.getApplicationContext();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    /** The URL of the remote hotfix.json. */
    public String getConfigURL() {
        return configURL;
    }

    /** The native interface version of this app build. */
    public int getCurrentNativeVersion() {
        return currentNativeVersion;
    }

    public String getCurrentReleaseVersion() {
        return currentReleaseVersion;
    }

    /** Headers added to every request; may be null. */
    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public static class Builder {
        /**
         * The one request that the setters write into. build returns this same object each time,
         * so a setter called after build also changes requests already handed out.
         */
        private final UpdateDownloadRequest request;

        private Builder(Context context) {
            request = new UpdateDownloadRequest(context);
        }

        public Builder setConfigURL(String configURL) {
            request.configURL = configURL;
            return this;
        }

        public Builder setCurrentNativeVersion(int currentNativeVersion) {
            request.currentNativeVersion = currentNativeVersion;
            return this;
        }

        public Builder setCurrentReleaseVersion(String currentReleaseVersion) {
            request.currentReleaseVersion = currentReleaseVersion;
            return this;
        }

        public Builder setRequestHeaders(Map<String, String> requestHeaders) {
            // The map is kept as passed, not copied, so later changes to it show up in the
            // request.
            request.requestHeaders = requestHeaders;
            return this;
        }

        public UpdateDownloadRequest build() {
            return request;
        }
    }
}
