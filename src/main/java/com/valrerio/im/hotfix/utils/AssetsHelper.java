/*
 * Copies an APK asset folder recursively into a folder on disk on a worker thread, and reports the
 * outcome through EventBus events posted from that thread.
 */
package com.valrerio.im.hotfix.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.valrerio.im.hotfix.events.AssetsInstallationErrorEvent;
import com.valrerio.im.hotfix.events.AssetsInstalledEvent;
import com.valrerio.im.hotfix.events.BeforeAssetsInstalledEvent;
import com.valrerio.im.hotfix.model.ChcpError;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetsHelper {

    /**
     * Replaces targetDir with a copy of the asset folder assetDir, on a worker thread. Posts
     * BeforeAssetsInstalledEvent, then AssetsInstalledEvent or AssetsInstallationErrorEvent.
     * Copies run one at a time.
     */
    public static void copyAssetDirectoryToAppDirectory(final Context context, final String assetDir, final String targetDir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The class lock makes concurrent calls wait, so two copies never delete and fill
                // target folders at the same time. All three events of one copy are posted before
                // the next copy begins.
                synchronized (AssetsHelper.class) {
                    EventBus.getDefault().post(new BeforeAssetsInstalledEvent());
                    File target = new File(targetDir);
                    try {
                        // The target is deleted first, so after a failure it may be left empty or
                        // only partly filled.
                        com.blankj.utilcode.util.FileUtils.delete(target);
                        copyAsset(context.getAssets(), assetDir, target);
                    } catch (IOException e) {
                        EventBus.getDefault().post(new AssetsInstallationErrorEvent(ChcpError.FAILED_TO_COPY_ASSETS));
                        return;
                    }
                    EventBus.getDefault().post(new AssetsInstalledEvent());
                }
            }
        }).start();
    }

    private static void copyAsset(AssetManager assets, String path, File target) throws IOException {
        // A path that lists no children is opened as a single file.
        String[] children = assets.list(path);
        if (children == null || children.length == 0) {
            try (InputStream in = assets.open(path)) {
                FilesHelper.write(target, ConvertUtils.inputStream2Bytes(in));
            }
            return;
        }
        for (String child : children) {
            // Asset paths use '/' and each child maps to a same-named file under target. For
            // example, copying 'www' turns asset 'www/js/app.js' into target/js/app.js.
            copyAsset(assets, path + "/" + child, new File(target, child));
        }
    }
}
