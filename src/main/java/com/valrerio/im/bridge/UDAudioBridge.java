/*
 * Plays sounds for Lua scripts with two engines. Short clips go into a SoundPool of up to ten
 * streams, music and long audio go to AudioHandler, and recording calls are passed on to
 * RecordBridge. A clip request is resolved in order: an http URL is mapped under the hotfix folder
 * and downloaded if absent, and a relative path is tried in the hotfix folder and then in the app
 * assets. Loading always goes through loadAndPlayAudio, which tracks one pending sample and plays
 * it when loading completes, while idCache lets later plays of the same key reuse the loaded
 * sample. urlCache lists URLs whose download is in flight, so a URL is not fetched twice at once.
 */
package com.valrerio.im.bridge;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;

import com.blankj.utilcode.util.LogUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.audio.AudioHandler;
import com.valrerio.im.utils.FileUtils;
import com.valrerio.im.utils.LogTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

// UDAudioBridge 播放音频(短音+长音)
@LuaClass
public class UDAudioBridge {

    public static final String TAG = "UDAudioBridge";

    public static final String LUA_CLASS_NAME = "Audio";

    private final Context mContext;
    /**
     * Plays music and long audio; stopAudio and isPlaying act only on what goes through it, not on
     * SoundPool clips.
     */
    private final AudioHandler mHandler;
    /**
     * Null when building the pool threw; loadAndPlayAudio then returns without playing anything.
     */
    private SoundPool mPool;
    /**
     * Maps a play key (URL, absolute path or asset path) to the SoundPool sample id, stored only
     * after that sample loaded successfully. A play that returns stream 0 evicts the entry, so the
     * next play loads the file again.
     */
    private Map<String, Integer> idCache;
    private List<String> urlCache;

    private RecordBridge recordBridge;

    public UDAudioBridge(Globals globals, LuaValue[] values) {

        LogTool.log(TAG, "UDAudioBridge()", "start");

        // Null when the Lua state carries no LuaViewManager.
        mContext = getContext(globals);
        initSoundPool();

        mHandler = new AudioHandler(mContext);

        recordBridge = new RecordBridge(mContext);

        LogTool.log(TAG, "UDAudioBridge()", "end");
    }

    protected Context getContext(Globals globals) {

        LuaViewManager manager = (LuaViewManager) globals.getJavaUserdata();
        return manager != null ? manager.context : null;
    }

    private void initSoundPool() {

        LogTool.log(TAG, "initSoundPool()");

        try {

            // The caches are assigned before the pool is built, so they exist even when building
            // the pool fails below.
            idCache = new HashMap<>();
            // The download callbacks remove entries on OkHttp's threads, so the list is synchronized.
            urlCache = Collections.synchronizedList(new ArrayList<>());

            // Reset together with the pool, so a new pool starts with no pending load that could
            // block the first request.
            poolLoading = false;
            lastLoadTime = 0;

            SoundPool.Builder poolBuilder = new SoundPool.Builder();
            poolBuilder.setMaxStreams(10);

            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // The legacy music stream type makes clips follow the media volume.
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            poolBuilder.setAudioAttributes(attrBuilder.build());

            mPool = poolBuilder.build();

        } catch (Throwable e) {

            // Any failure, even an Error, leaves mPool null instead of failing the constructor, so
            // the music and recording features still work.
            mPool = null;
        }
    }

    //声音
    @LuaBridge
    public void playAudio(String path, float volume) {

        // Whitespace is stripped before the http test and the path join, so " audio/a.mp3 " and
        // "audio/a.mp3" resolve alike.
        path = path.trim();

        LogTool.log(TAG, "playAudio()", "path", path);

        // Any path starting with http, including https, is treated as a URL.
        if (path.startsWith("http")) {

            playAudioHttp(path, volume);

        } else {

            // A file in the hotfix folder takes precedence over an asset with the same relative
            // path: "audio/a.mp3" is first looked up as hotfix path + "audio/a.mp3".
            String absolutePath = FileUtils.getCurrHotfixPath(mContext) + path;

            LogTool.log(TAG, "playAudio()", "absolutePath", absolutePath);

            File file = new File(absolutePath);

            if (file.exists()) {

                playAudioAbsolutePath(absolutePath, volume);

            } else {

                playAudioAssets(path, volume);
            }
        }
    }

    //热更新
    public void playAudioHttp(String url, float volume) {

        LogTool.log(TAG, "playAudioHttp()", "url", url);

        // SoundPool.play returns 0 when it cannot start the cached sample; the entry is then
        // dropped and the sound reloaded below.
        if (idCache.containsKey(url)) {

            LogTool.log(TAG, "playAudioHttp()", "idCache");

            // Same volume on the left and right channels, priority 0, no loop, rate 1 (normal
            // speed).
            int streamId = mPool.play(idCache.get(url), volume, volume, 0, 0, 1);

            LogTool.log(TAG, "playAudioHttp()", "streamId", streamId);

            if (streamId > 0) {

                return;

            } else {

                idCache.remove(url);
            }
        }

        LogTool.log(TAG, "playAudioHttp()", "load");

        int index = url.lastIndexOf("audio/");

        LogTool.log(TAG, "playAudioHttp()", "index", index);

        if (index <= 0) {

            return;
        }

        String shortPath = url.substring(index);

        LogTool.log(TAG, "playAudioHttp()", "shortPath", shortPath);

        String hotfixPath = FileUtils.getCurrHotfixPath(mContext);
        String absolutePath = hotfixPath + shortPath;

        LogTool.log(TAG, "playAudioHttp()", "absolutePath", absolutePath);

        // Stops ".." segments in the URL tail from resolving to a file outside the hotfix folder,
        // which would then be read or written.
        if (!isInsideFolder(hotfixPath, absolutePath)) {

            LogTool.log(TAG, "playAudioHttp()", "outside hotfix folder", absolutePath);
            return;
        }

        // While the URL downloads, its file is only partly written, so it is not loaded: the
        // download plays it once it is complete.
        if (urlCache.contains(url)) {

            return;
        }

        // isDownload true lets a missing file be fetched from the URL.
        playAudioHttpLocal(url, absolutePath, volume, true);
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and symbolic links. It demands a separator
     * after the base, so base "/data/hot" rejects "/data/hotfix/a.mp3", and the base folder itself
     * counts as outside. An IOException while resolving also counts as outside.
     */
    private static boolean isInsideFolder(String basePath, String absolutePath) {

        try {
            String base = new File(basePath == null ? "" : basePath).getCanonicalPath();
            String target = new File(absolutePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //热更新加载
    public void playAudioHttpLocal(String url, String absolutePath, float volume, boolean isDownload) {

        LogTool.log(TAG, "playAudioHttpLocal()", "isDownload", isDownload, "url", url);
        LogTool.log(TAG, "playAudioHttpLocal()", "absolutePath", absolutePath);

        File file = new File(absolutePath);

        if (file.exists()) {

            loadAndPlayAudio(url, absolutePath, volume);

        } else {

            LogTool.log(TAG, "playAudioHttpLocal()", "File not exists", absolutePath);

            // After a download this is called with isDownload false, so a file that is still
            // missing does not start another download.
            if (isDownload) {

                downloadAudio(url, absolutePath, volume);
            }
        }
    }

    //热更新下载
    public void downloadAudio(String url, String absolutePath, float volume) {

        LogTool.log(TAG, "downloadAudio()", "url", url);
        LogTool.log(TAG, "downloadAudio()", "absolutePath", absolutePath);

        // From here until the request fails or finishes, the URL stays listed, which also makes
        // playAudioHttp return early for it.
        if (urlCache.contains(url)) {

            LogTool.log(TAG, "downloadAudio()", "downloading url", url);
            return;

        } else {

            urlCache.add(url);
        }

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(url).build();

        // The call runs asynchronously, and OkHttp calls both callbacks on a worker thread, so
        // playback after a download also starts from that thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                LogTool.log(TAG, "downloadAudio()->onFailure()", "e", e.getMessage());

                urlCache.remove(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                // The body is copied in 2048-byte chunks.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // An error answer (such as 404) is not audio: nothing is saved, so a later play downloads again.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    File file = new File(absolutePath);
                    // Creates missing folders for nested paths such as "audio/ui/".
                    file.getParentFile().mkdirs();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    LogTool.log(TAG, "downloadAudio()->onResponse()", "success");

                    // Runs while the URL is still in urlCache, since that entry is removed only in
                    // finally.
                    playAudioHttpLocal(url, absolutePath, volume, false);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A download cut off midway leaves no partial file, so a later play downloads again.
                    new File(absolutePath).delete();

                } finally {

                    // Removed on success and on failure alike, so the next playAudioHttp call can
                    // load the file or download it again.
                    urlCache.remove(url);

                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //安装包
    public void playAudioAssets(String assetsPath, float volume) {

        LogTool.log(TAG, "playAudioAssets()", "assetsPath", assetsPath);

        // A null path makes loadAndPlayAudio load the asset named by the key.
        loadAndPlayAudio(assetsPath, null, volume);
    }

    //绝对路径
    public void playAudioAbsolutePath(String absolutePath, float volume) {

        LogTool.log(TAG, "playAudioAbsolutePath()", "absolutePath", absolutePath);

        // Same cache pattern as playAudioHttp, keyed by the absolute path.
        if (idCache.containsKey(absolutePath)) {

            LogTool.log(TAG, "playAudioAbsolutePath()", "idCache");

            int streamId = mPool.play(idCache.get(absolutePath), volume, volume, 0, 0, 1);

            LogTool.log(TAG, "playAudioAbsolutePath()", "streamId", streamId);

            if (streamId > 0) {

                return;

            } else {

                idCache.remove(absolutePath);
            }
        }

        LogTool.log(TAG, "playAudioAbsolutePath()", "load");

        // Key and path are the same, so the cached sample is found under the file path next time.
        loadAndPlayAudio(absolutePath, absolutePath, volume);
    }

    /**
     * One load is tracked at a time: poolLoading marks it pending, lastLoadTime holds its start in
     * milliseconds, and loadingSampleId holds the sample id returned by load, which the completion
     * listener checks.
     */
    private boolean poolLoading = false;
    private long lastLoadTime = 0;
    private int loadingSampleId = 0;

    /**
     * Starts an asynchronous SoundPool load and plays the sound from the completion listener,
     * never from this call. A key that is already cached still loads a new sample, so callers
     * check idCache first.
     */
    public void loadAndPlayAudio(String key, String absolutePath, float volume) {

        LogTool.log(TAG, "loadAndPlayAudio()", "key", key);
        LogTool.log(TAG, "loadAndPlayAudio()", "absolutePath", absolutePath);

        if (mPool == null) {

            LogTool.log(TAG, "loadAndPlayAudio()", "error mPool null");

            return;
        }

        LogTool.log(TAG, "loadAndPlayAudio()", "poolLoading", poolLoading, "lastLoadTime", lastLoadTime);

        // While a load is pending, requests within 1000 ms of its start are dropped, not queued.
        // After a load at t=0 ms, a call at t=400 ms returns without playing; one at t=1200 ms
        // starts a new load even if the first never completed, so a stuck load blocks others for
        // at most a second.
        if (poolLoading && (System.currentTimeMillis() - lastLoadTime) < 1000) {

            return;
        }

        // Marked before the listener and the load are set up, so a second request arriving
        // meanwhile is throttled.
        poolLoading = true;
        lastLoadTime = System.currentTimeMillis();

        // The listener keeps this call's key and volume, and ignores the late completion of an
        // earlier load's sample. Status 0 means the sample loaded, and only then is the id cached
        // and played. It removes itself afterwards so the next load installs its own.
        mPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                LogTool.log(TAG, "loadAndPlayAudio()->onLoadComplete()", "sampleId", sampleId, "status", status);

                if (sampleId != loadingSampleId) return;

                poolLoading = false;

                if (status == 0) {

                    idCache.put(key, sampleId);

                    int streamId = soundPool.play(sampleId, volume, volume, 0, 0, 1);

                    LogTool.log(TAG, "loadAndPlayAudio()->onLoadComplete()", "mStreamId", streamId);
                }

                mPool.setOnLoadCompleteListener(null);
            }
        });

        int soundId = 0;
        try {
            // An asset is opened by name through the asset manager; opening a missing asset throws
            // IOException and lands in the catch.
            soundId = absolutePath != null ? mPool.load(absolutePath, 1) : mPool.load(mContext.getAssets().openFd(key), 1);
        } catch (IOException e) {
            LogTool.log(TAG, "loadAndPlayAudio()", "error", e.getMessage());
            // No load started, so no completion will clear the pending load: clear it here.
            poolLoading = false;
            mPool.setOnLoadCompleteListener(null);
        }

        // Set after load returns, and stays 0 when load threw.
        loadingSampleId = soundId;

        LogTool.log(TAG, "loadAndPlayAudio()", "soundId", soundId);
    }

    //背景音乐
    @LuaBridge
    public void playMusic(String path) {

        // The track goes to AudioHandler as given, without the hotfix or asset lookup that
        // playAudio does.
        path = path.trim();

        if (mHandler != null) {
            mHandler.playAudio(path, 1, false, null, 1);
        }
    }

    //停止音频
    @LuaBridge
    public void stopAudio() {

        if (mHandler != null) {
            mHandler.stopAudio();
        }
    }

    //有音频在播放
    @LuaBridge
    public boolean isPlaying() {

        // False only when there is no handler; SoundPool clips are never reported.
        if (mHandler != null) {
            return mHandler.isPlaying();
        }

        return false;
    }

    //录音
    @LuaBridge
    public void startRecord(String filePath, int maxDuration, LVCallback callback) {

        // Created on demand with the bridge's context if absent; the same pattern guards the other
        // recording calls.
        if (recordBridge == null) {

            recordBridge = new RecordBridge(mContext);
        }

        recordBridge.startRecord(filePath, maxDuration, callback);
    }

    @LuaBridge
    public void stopRecord(LVCallback callback) {

        if (recordBridge == null) {

            recordBridge = new RecordBridge(mContext);
        }

        recordBridge.stopRecord(callback);
    }

    @LuaBridge
    public void playRecord(){

        if (recordBridge == null) {

            recordBridge = new RecordBridge(mContext);
        }

        recordBridge.playRecord();
    }

    @LuaBridge
    public void stopPlayRecord(){

        if (recordBridge == null) {

            recordBridge = new RecordBridge(mContext);
        }

        recordBridge.stopPlayRecord();
    }

    @LuaBridge
    public void playMusicByAbsolutePath(String absolutePath, LVCallback callback) {

        if (com.blankj.utilcode.util.FileUtils.isFileExists(absolutePath)) {

            boolean is500KBFlag = false;

            // The size string is upper-cased so "kb" and "KB" match alike.
            String size = com.blankj.utilcode.util.FileUtils.getSize(absolutePath).toUpperCase();

            try {

                // Only a size written in KB is parsed: "320.5KB" gives 320.5, which sets the flag.
                // A size in any other unit, or text that does not parse, leaves the flag false.
                if (size.contains("KB")) {

                    float kilobytes = Float.parseFloat(size.replace("KB", ""));
                    if (kilobytes <= 500) {
                        is500KBFlag = true;
                    }
                }

            } catch (Exception e) {
                LogUtils.e(e.getLocalizedMessage());
            }

            // Small files play at once as SoundPool clips, and the callback is never called.
            // Larger files go to AudioHandler together with the callback.
            if (is500KBFlag) {

                playAudioAbsolutePath(absolutePath, 1);

            } else {

                if (mHandler != null) {
                    mHandler.playAudio(absolutePath.trim(), 1, true, callback, 1);
                }
            }

        } else {

            // A missing file reports -1 with a message through the callback, when one is given.
            if (callback != null) {

                callback.call(-1, "本地文件不存在");
            }

        }
    }

    //获取本地音频时长
    @LuaBridge
    public long getMusicDurationByAbsolutePath(String absolutePath) {

        if (com.blankj.utilcode.util.FileUtils.isFileExists(absolutePath)) {

            long duration = 0;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();

            try {
                mmr.setDataSource(absolutePath);
                // The duration is in milliseconds. If it cannot be read or parsed, the exception
                // is caught and 0 is returned.
                duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                try {
                    mmr.release();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            return duration;

        } else {

            // -1 marks a missing file, apart from the 0 returned for an unreadable one.
            return -1;
        }
    }

    //长音频
    @LuaBridge
    public void playAudioByAbsolutePath(String absolutePath, boolean isPlayNow, LVCallback callback) {

        if (com.blankj.utilcode.util.FileUtils.isFileExists(absolutePath)) {

            // isPlayNow picks the SoundPool path, which ignores the callback; otherwise
            // AudioHandler plays the file and receives the callback.
            if (isPlayNow) {

                playAudioAbsolutePath(absolutePath, 1);

            } else {

                if (mHandler != null) {
                    mHandler.playAudio(absolutePath.trim(), 1, true, callback, 1);
                }
            }

        } else {

            if (callback != null) {

                callback.call(-1, "本地文件不存在");
            }
        }
    }


}
