/*
 * Fetches a new release's config and manifest over HTTP, then builds that release's folder beside
 * the current one. Files whose hash matches the current manifest and that exist locally are
 * copied, and the rest are downloaded and checked by MD5. downloadUpdate lets only one run at a
 * time through the class-level isExecuting flag and hands the work to a thread, where download
 * takes the steps in order and returns one final event. Progress events are posted straight from
 * that thread, while the final event goes through the main looper. Every failure after the new
 * folder is touched deletes that folder.
 */
package com.valrerio.im.hotfix.updater;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.valrerio.im.hotfix.config.ApplicationConfig;
import com.valrerio.im.hotfix.config.ContentConfig;
import com.valrerio.im.hotfix.events.NothingToUpdateEvent;
import com.valrerio.im.hotfix.events.PluginEventImpl;
import com.valrerio.im.hotfix.events.UpdateDownloadErrorEvent;
import com.valrerio.im.hotfix.events.UpdateDownloadProcessEvent;
import com.valrerio.im.hotfix.events.UpdateIsReadyToInstallEvent;
import com.valrerio.im.hotfix.model.ChcpError;
import com.valrerio.im.hotfix.model.PluginFilesStructure;
import com.valrerio.im.hotfix.storage.ApplicationConfigStorage;
import com.valrerio.im.hotfix.utils.FilesHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new release next to the current one.
 * <p>
 * A release folder holds hotfix.json and hotfix.manifest, a JSON array of {"file", "hash"} (MD5
 * hex) for every other file of the release. The remote files sit under the new release's
 * content_url.
 */
public class UpdatesLoader {
    /**
     * One client shared by every fetch, so its connection pool is reused across downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Read and written only under the class lock: set in downloadUpdate and cleared by the worker
     * inside synchronized (UpdatesLoader.class).
     */
    private static boolean isExecuting;

    /**
     * Starts the download on a worker thread. It ends with UpdateIsReadyToInstallEvent,
     * NothingToUpdateEvent or UpdateDownloadErrorEvent, posted from the main thread, after an UpdateDownloadProcessEvent
     * before each file it downloads and one after the last.
     *
     * @return NONE when started, DOWNLOAD_ALREADY_IN_PROGRESS when a download is running
     */
    public static synchronized ChcpError downloadUpdate(final UpdateDownloadRequest request) {
        if (isExecuting) {
            return ChcpError.DOWNLOAD_ALREADY_IN_PROGRESS;
        }
        isExecuting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PluginEventImpl result;
                try {
                    result = download(request);
                } finally {
                    synchronized (UpdatesLoader.class) {
                        isExecuting = false;
                    }
                }
                // Posted from the main thread, so it follows the progress events that the bridge
                // handles there: a failure closes a dialog that is already shown.
                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(result));
            }
        }).start();
        return ChcpError.NONE;
    }

    private static PluginEventImpl download(UpdateDownloadRequest request) {
        // Only whether the current release's config loads matters here; the loaded value is not
        // kept.
        PluginFilesStructure current = new PluginFilesStructure(request.getContext(), request.getCurrentReleaseVersion());
        File currentFolder = new File(current.getAssetsFolder());
        if (new ApplicationConfigStorage().loadFromFolder(currentFolder.getPath()) == null) {
            return new UpdateDownloadErrorEvent(ChcpError.LOCAL_VERSION_OF_APPLICATION_CONFIG_NOT_FOUND);
        }
        // The current manifest decides which files can be copied instead of downloaded. A missing
        // file and unparsable JSON both report LOCAL_VERSION_OF_MANIFEST_NOT_FOUND.
        String currentManifestText = FileIOUtils.readFile2String(new File(currentFolder, PluginFilesStructure.MANIFEST_FILE_NAME));
        if (currentManifestText == null) {
            return new UpdateDownloadErrorEvent(ChcpError.LOCAL_VERSION_OF_MANIFEST_NOT_FOUND);
        }
        Map<String, String> currentManifest;
        try {
            currentManifest = parseManifest(currentManifestText);
        } catch (JSONException e) {
            return new UpdateDownloadErrorEvent(ChcpError.LOCAL_VERSION_OF_MANIFEST_NOT_FOUND);
        }

        byte[] configData;
        ApplicationConfig newConfig;
        try {
            // The raw bytes are kept so exactly what was fetched is written later as the new
            // release's config. Any IOException from fetch (bad URL, HTTP error, network) ends in
            // FAILED_TO_DOWNLOAD_APPLICATION_CONFIG through the null check below.
            configData = fetch(request.getConfigURL(), request.getRequestHeaders());
            newConfig = ApplicationConfig.fromJson(new String(configData, StandardCharsets.UTF_8));
        } catch (IOException e) {
            configData = null;
            newConfig = null;
        }
        if (newConfig == null) {
            return new UpdateDownloadErrorEvent(ChcpError.FAILED_TO_DOWNLOAD_APPLICATION_CONFIG);
        }
        ContentConfig content = newConfig.getContentConfig();
        // An equal release name means nothing to do, and it is checked before the native version,
        // so an up-to-date app never sees APPLICATION_BUILD_VERSION_TOO_LOW. Any other name counts
        // as new.
        if (content.getReleaseVersion().equals(request.getCurrentReleaseVersion())) {
            return new NothingToUpdateEvent();
        }
        // For example, a minimum native version of 5 against an installed 4 stops here, before any
        // file is touched.
        if (content.getMinimumNativeVersion() > request.getCurrentNativeVersion()) {
            return new UpdateDownloadErrorEvent(ChcpError.APPLICATION_BUILD_VERSION_TOO_LOW);
        }

        byte[] manifestData;
        Map<String, String> newManifest;
        try {
            // The manifest sits under content_url like every other file, and its raw bytes are
            // written last.
            manifestData = fetch(content.fileUrl(PluginFilesStructure.MANIFEST_FILE_NAME), request.getRequestHeaders());
            newManifest = parseManifest(new String(manifestData, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new UpdateDownloadErrorEvent(ChcpError.FAILED_TO_DOWNLOAD_CONTENT_MANIFEST);
        }

        PluginFilesStructure next = new PluginFilesStructure(request.getContext(), content.getReleaseVersion());
        File nextFolder = new File(next.getAssetsFolder());
        // Leftovers from an earlier attempt at the same release are removed before copying starts.
        com.blankj.utilcode.util.FileUtils.delete(new File(next.getReleaseFolder()));
        List<String> toDownload = new ArrayList<>();
        for (Map.Entry<String, String> entry : newManifest.entrySet()) {
            File source = new File(currentFolder, entry.getKey());
            // A file is downloaded when its hash differs from the current one
            // (case-insensitively), when the current manifest lacks it (get gives null, so
            // equalsIgnoreCase is false), or when the local file is gone. For example, new {a.js:
            // 1f, b.css: 9c} against current {a.js: 1F} copies a.js and downloads only b.css.
            if (!entry.getValue().equalsIgnoreCase(currentManifest.get(entry.getKey())) || !source.isFile()) {
                toDownload.add(entry.getKey());
            } else if (!com.blankj.utilcode.util.FileUtils.copy(source, new File(nextFolder, entry.getKey()))) {
                com.blankj.utilcode.util.FileUtils.delete(new File(next.getReleaseFolder()));
                return new UpdateDownloadErrorEvent(ChcpError.FAILED_TO_COPY_FILES_FROM_PREVIOUS_RELEASE);
            }
        }
        // One step per file plus a last one once all are in: the bridge closes its progress dialog
        // on step total - 1, so even a one-file update closes it.
        int steps = toDownload.size() + 1;
        try {
            // With three files, steps is 4: events (0,4), (1,4) and (2,4) go out before each
            // fetch, and (3,4) goes out after the last one.
            for (int i = 0; i < toDownload.size(); i++) {
                EventBus.getDefault().post(new UpdateDownloadProcessEvent(i, steps));
                String file = toDownload.get(i);
                byte[] data = fetch(content.fileUrl(file), request.getRequestHeaders());
                // A hash mismatch is thrown as IOException, so it takes the same cleanup path as a
                // network or write failure.
                if (!EncryptUtils.encryptMD5ToString(data).equalsIgnoreCase(newManifest.get(file))) {
                    throw new IOException("Hash mismatch for " + file);
                }
                FilesHelper.write(new File(nextFolder, file), data);
            }
            // When every file was copied, no progress event is posted at all.
            if (!toDownload.isEmpty()) {
                EventBus.getDefault().post(new UpdateDownloadProcessEvent(toDownload.size(), steps));
            }
            FilesHelper.write(new File(nextFolder, PluginFilesStructure.MANIFEST_FILE_NAME), manifestData);
            FilesHelper.write(new File(nextFolder, PluginFilesStructure.CONFIG_FILE_NAME), configData);
        } catch (IOException e) {
            // Deletes the whole new release folder, including files already copied.
            com.blankj.utilcode.util.FileUtils.delete(new File(next.getReleaseFolder()));
            return new UpdateDownloadErrorEvent(ChcpError.FAILED_TO_DOWNLOAD_UPDATE_FILES);
        }
        // Only the folder is built; nothing here switches the app to the new release.
        return new UpdateIsReadyToInstallEvent(newConfig);
    }

    /**
     * @return file name to hash, in manifest order
     */
    private static Map<String, String> parseManifest(String json) throws JSONException {
        // Every entry must be an object with file and hash, or JSONException is thrown. A repeated
        // file name keeps its first position but takes the later hash.
        JSONArray array = new JSONArray(json);
        Map<String, String> manifest = new LinkedHashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            manifest.put(item.getString("file"), item.getString("hash"));
        }
        return manifest;
    }

    private static byte[] fetch(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder();
        try {
            // Both a malformed URL and a null URL become IOException, so callers handle a single
            // exception type.
            builder.url(url);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new IOException("Bad URL " + url, e);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // try-with-resources closes the response and its body on every path. Only status codes
        // 200–299 pass, and the whole body is read into memory.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().bytes();
        }
    }
}
