/*
 * Holds the fields of hotfix.json that the hotfix code reads, with lenient defaults for missing
 * keys, and builds file URLs relative to the release's content_url. Only code in this package can
 * create one, through fromJson.
 */
package com.valrerio.im.hotfix.config;

import com.valrerio.im.hotfix.model.UpdateTime;

import org.json.JSONObject;

/**
 * The content part of hotfix.json: keys release, content_url, min_native_interface, update.
 */
public class ContentConfig {
    private final String releaseVersion;
    private final String contentUrl;
    private final int minimumNativeVersion;
    private final UpdateTime updateTime;

    private ContentConfig(String releaseVersion, String contentUrl, int minimumNativeVersion, UpdateTime updateTime) {
        this.releaseVersion = releaseVersion;
        this.contentUrl = contentUrl;
        this.minimumNativeVersion = minimumNativeVersion;
        this.updateTime = updateTime;
    }

    static ContentConfig fromJson(JSONObject json) {
        // optString gives "" and optInt gives 0 for a missing key, so the strings are never null.
        // An unknown or missing update value becomes null.
        return new ContentConfig(json.optString("release"), json.optString("content_url"),
                json.optInt("min_native_interface"), UpdateTime.fromValue(json.optString("update")));
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getMinimumNativeVersion() {
        return minimumNativeVersion;
    }

    /**
     * @return when to install this release; null when "update" names no known time
     */
    public UpdateTime getUpdateTime() {
        return updateTime;
    }

    /**
     * @return the URL of a release file: content_url + "/" + fileName
     */
    public String fileUrl(String fileName) {
        // Only one trailing slash is removed. "base/" and "base" both give "base/hotfix.json", and
        // an empty content_url gives "/hotfix.json".
        String base = contentUrl.endsWith("/") ? contentUrl.substring(0, contentUrl.length() - 1) : contentUrl;
        return base + "/" + fileName;
    }
}
