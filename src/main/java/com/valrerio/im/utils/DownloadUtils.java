/*
 * Downloads a URL into a directory under the app's internal files path using OkHttp, and reports
 * the result through a DownloadListener whose methods are always posted to the UI thread. download
 * checks the URL and builds the target path. It returns early if the file is already there;
 * otherwise it enqueues an asynchronous call whose callback streams the body to disk and posts
 * progress along the way. The latest call is kept in a shared static field for cancel, and
 * starting another download replaces that reference. Each outcome carries one of the public status
 * codes.
 */
package com.valrerio.im.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtils {

    /**
     * Holds only the call started by the latest download. Once another download starts, an earlier
     * one still running can no longer be reached by cancel.
     */
    private static Call mHttpCall;
    /**
     * These codes are the first listener argument: 200 goes to complete and 101 to downloading,
     * the 30x codes go to abnormal, and 401 goes to fail.
     */
    public static final int COMPLETE = 200;
    public static final int DOWNLOADING = 101;
    public static final int ABNORMAL_NOT_URL = 301;
    public static final int ABNORMAL_RESPONSE_BODY_NULL = 302;
    public static final int ABNORMAL_SAVE_TO_LOCAL = 303;
    public static final int FAIL_NORMAL = 401;

    /**
     * URL checks and path setup run on the caller's thread; only the transfer and file writing run
     * on OkHttp's worker thread. An empty dirName saves directly in the files path, and an empty
     * fileName takes the URL's last path segment.
     */
    public static void download(final String url, final String dirName, final String fileName, final boolean isCover, final DownloadListener mListener) {
        if (!RegexUtils.isURL(url)) {
            ThreadUtils.runOnUiThread(() -> mListener.abnormal(ABNORMAL_NOT_URL, "非法的下载链接！"));
            return;
        }

        String tmpPath = PathUtils.getInternalAppFilesPath();
        String tmpName = fileName;

        if (!TextUtils.isEmpty(dirName)) {
            // Adds a leading slash when one is missing, so "cache" and "/cache" both give
            // <files>/cache.
            tmpPath += dirName.startsWith("/") ? dirName : "/" + dirName;
            com.blankj.utilcode.util.FileUtils.createOrExistsDir(tmpPath);
        }
        if (TextUtils.isEmpty(fileName)) {
            // Everything after the last '/' is kept, query included: ".../a.zip?v=2" gives
            // "a.zip?v=2", and a URL ending in '/' gives an empty name.
            tmpName = url.substring(url.lastIndexOf("/") + 1);
        }
        // An existing file is reported complete at once, with no request, whatever isCover says.
        if (com.blankj.utilcode.util.FileUtils.isFileExists(new File(tmpPath, tmpName))) {
            final String tmpFilePath = new File(tmpPath, tmpName).getAbsolutePath();
            ThreadUtils.runOnUiThread(() -> mListener.complete(COMPLETE, tmpFilePath));
            return;
        }

        final String savePath = tmpPath;
        final String saveName = tmpName;

        // 使用okhttp进行下载
        OkHttpClient httpClient = new OkHttpClient();
        Request httpRequest = new Request.Builder().url(url).build();
        mHttpCall = httpClient.newCall(httpRequest);
        // OkHttp calls onFailure or onResponse on its own thread, which is why every listener call
        // below is posted to the UI thread.
        mHttpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancel before the response arrives also ends here. A cancel while the body is
                // streaming surfaces as an exception inside onResponse instead.
                ThreadUtils.runOnUiThread(() -> mListener.fail(FAIL_NORMAL, "下载失败"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // An error status (404, 500, ...) is a failed download: its page is not saved.
                    if (!response.isSuccessful()) {
                        response.close();
                        ThreadUtils.runOnUiThread(() -> mListener.fail(FAIL_NORMAL, "下载失败"));
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        ThreadUtils.runOnUiThread(() -> mListener.abnormal(ABNORMAL_RESPONSE_BODY_NULL, "ResponseBody为空"));
                        return;
                    }

                    inputStream = body.byteStream();
                    long totalContentLength = body.contentLength();
                    byte[] buffers = new byte[2048];
                    int readContentLength;
                    long readTotalContentLength = 0L;

                    File file = new File(savePath, saveName);
                    // 不覆盖 且 文件存在
                    if (!isCover & com.blankj.utilcode.util.FileUtils.isFileExists(file)) {
                        final String tmpFilePath = file.getAbsolutePath();
                        ThreadUtils.runOnUiThread(() -> mListener.complete(COMPLETE, tmpFilePath));
                        return;
                    }

                    fileOutputStream = new FileOutputStream(file);
                    while ((readContentLength = inputStream.read(buffers)) != -1) {
                        fileOutputStream.write(buffers, 0, readContentLength);
                        readTotalContentLength += readContentLength;
                        // Progress is an integer percent of the declared length. For example, 1024
                        // of 4096 bytes reports 25. Without a declared length (-1) it stays 0.
                        final int percentage = totalContentLength > 0 ? (int) (1.0f * readTotalContentLength / totalContentLength * 100) : 0;
                        // One UI post per successful read, so a large body produces many progress
                        // callbacks before complete.
                        ThreadUtils.runOnUiThread(() -> mListener.downloading(DOWNLOADING, percentage));
                    }

                    // complete fires only after the last buffer is flushed. Any read or write
                    // exception reports abnormal(303) instead and deletes the partly written file,
                    // which the next call would otherwise report as complete.
                    fileOutputStream.flush();
                    final String tmpFilePath = file.getAbsolutePath();
                    ThreadUtils.runOnUiThread(() -> mListener.complete(COMPLETE, tmpFilePath));
                } catch (Exception e) {
                    e.printStackTrace();
                    new File(savePath, saveName).delete();
                    ThreadUtils.runOnUiThread(() -> mListener.abnormal(ABNORMAL_SAVE_TO_LOCAL, "保存文件到本地异常"));
                } finally {
                    // Both streams are closed on every path, including the early returns inside
                    // the try.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing before the first download; otherwise it acts only on the call stored by the
     * latest download.
     */
    public static void cancel() {
        if (mHttpCall != null) {
            mHttpCall.cancel();
        }
    }

    /**
     * Every method runs on the UI thread. Each download ends with exactly one of complete,
     * abnormal or fail, and downloading calls come only before complete or abnormal.
     */
    public interface DownloadListener {
        void downloading(int code, int progress);

        void complete(int code, String result);

        void abnormal(int code, String error);

        void fail(int code, String msg);
    }
}
