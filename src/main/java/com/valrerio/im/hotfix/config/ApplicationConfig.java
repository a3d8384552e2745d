/*
 * Parses a release's hotfix.json, either from text or from the app's bundled assets, into a
 * ContentConfig. Every failure (an unreadable asset, malformed JSON or a missing release) yields
 * null. So a non-null config always has a ContentConfig with a non-empty release.
 */
package com.valrerio.im.hotfix.config;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * A release's hotfix.json.
 */
public class ApplicationConfig {
    /** The asset folder the app bundles its release in. */
    public static final String BUNDLED_ASSETS_FOLDER = "hotfix";

    private final ContentConfig contentConfig;

    private ApplicationConfig(ContentConfig contentConfig) {
        this.contentConfig = contentConfig;
    }

    /**
     * @return the config, or null if json is not a JSON object with a release
     */
    public static ApplicationConfig fromJson(String json) {
        try {
            ContentConfig contentConfig = ContentConfig.fromJson(new JSONObject(json));
            // A JSON object without a release, such as {"content_url":"a"}, parses but is still
            // rejected.
            return TextUtils.isEmpty(contentConfig.getReleaseVersion()) ? null : new ApplicationConfig(contentConfig);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @return the config read from assets/hotfix/configFileName, or null if missing or invalid
     */
    public static ApplicationConfig configFromAssets(Context context, String configFileName) {
        // Opens, for example, hotfix/hotfix.json inside assets. try-with-resources closes the
        // stream whether or not parsing succeeds.
        try (InputStream in = context.getAssets().open(BUNDLED_ASSETS_FOLDER + "/" + configFileName)) {
            return fromJson(ConvertUtils.inputStream2String(in, "UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    public ContentConfig getContentConfig() {
        return contentConfig;
    }
}
