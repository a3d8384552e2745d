/*
 * Bridges downloads to Lua by handing URLs to DownloadUtils and turning each
 * DownloadUtils.DownloadListener event into either an LVCallback call or UI feedback. download
 * passes Lua's own arguments through and reports raw codes. downLoadAPKAndAutoInstallApp shows a
 * progress dialog and calls AppUtils.installApp on completion. downloadFile reduces the events to
 * a fixed three-value protocol. The Context taken from the Lua globals at construction is used for
 * string resources and the dialog.
 */
package com.valrerio.im.bridge;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.R;
import com.valrerio.im.dialog.ProgressDialog;
import com.valrerio.im.utils.DownloadUtils;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class DownloadBridge {

    public static final String LUA_CLASS_NAME = "Download";
    private final Context mContext;

    public DownloadBridge(Globals globals, LuaValue[] init) {
        // Resolved once here, and null when the globals carry no LuaViewManager.
        mContext = getContext(globals);
    }

    protected Context getContext(Globals globals) {
        LuaViewManager u = (LuaViewManager) globals.getJavaUserdata();
        return u != null ? u.context : null;
    }



    @LuaBridge
    public void download(final String url,final String savePath, final String saveFileName, final boolean isCover, final LVCallback callBack){
        DownloadUtils.download(url, savePath, saveFileName, isCover, new DownloadUtils.DownloadListener() {
            @Override
            public void downloading(int code, final int progress) {
                // Progress is sent as a string, so for 42 percent Lua receives (code, "42") rather
                // than a number. Every event forwards DownloadUtils' own code.
                if (callBack != null) callBack.call(code, ""+progress);
            }

            @Override
            public void complete(int code, String filePath) {
                if (callBack != null) callBack.call(code, filePath);
            }

            @Override
            public void fail(int code, String msg) {
                if (callBack != null) callBack.call(code, msg);
            }

            @Override
            public void abnormal(int code, String msg) {
                if (callBack != null) callBack.call(code, msg);
            }
        });
    }



    @LuaBridge
    public void cancel(){
        // DownloadUtils.cancel takes no handle, so the call does not name which started download
        // it applies to.
        DownloadUtils.cancel();
    }


    @LuaBridge
    public void downLoadAPKAndAutoInstallApp(String urlString){
        // The dialog starts at 0 of a total of 100, and its title is a string resource followed by
        // "0".
        ProgressDialog mProgressDialog = new ProgressDialog(mContext,0)
                .setTitle(mContext.getResources().getString(R.string.dang1qian2xia4zai3jin4du4_m) +"0")
                .setRightBtn("")
                .setProgressTotal(100)
                .setProgressCurrent(0);
        mProgressDialog.show();

        DownloadUtils.download(urlString, "", "", true, new DownloadUtils.DownloadListener() {
            @Override
            public void downloading(int code, int current) {
                // The title and bar are updated on the UI thread through ThreadUtils. A progress
                // value of 42 sets the title suffix to "42%" and the bar to 42.
                ThreadUtils.runOnUiThread(()->{
                    mProgressDialog.setTitle(mContext.getResources().getString(R.string.dang1qian2xia4zai3jin4du4_m) +current+"%")
                            .setProgressCurrent(current);
                });
            }

            @Override
            public void complete(int code, String result) {
                // Dismisses the dialog only if it is still showing, then passes the downloaded
                // file path in result to AppUtils.installApp.
                if (mProgressDialog.isShowing())mProgressDialog.dismiss();
                AppUtils.installApp(result);
            }

            @Override
            public void fail(int code, String message) {
                if (mProgressDialog.isShowing())mProgressDialog.dismiss();
                // fail and abnormal both close the dialog and show the same short toast, and
                // neither the listener's code nor its message is displayed.
                ToastUtils.showShort(mContext.getResources().getString(R.string.xia4zai3shi1bai4_d_qing3chong2xin1xia4zai3));
            }

            @Override
            public void abnormal(int code, String message) {
                if (mProgressDialog.isShowing())mProgressDialog.dismiss();
                ToastUtils.showShort(mContext.getResources().getString(R.string.xia4zai3shi1bai4_d_qing3chong2xin1xia4zai3));
            }
        });
    }


    @LuaBridge
    public void downloadFile(String urlString,final LVCallback callback) {
        // Passes an empty savePath, an empty saveFileName and isCover true, as
        // downLoadAPKAndAutoInstallApp does.
        DownloadUtils.download(urlString, "", "", true, new DownloadUtils.DownloadListener() {
            @Override
            public void downloading(int code, int current) {
                // Lua receives (state, progress, path). While downloading it gets state 0, the
                // current progress and an empty path. On completion it gets 1, 100 and the file
                // path, and on fail or abnormal it gets -1, 0 and an empty path. The listener's
                // own codes are dropped.
                callback.call(0,current,"");
            }

            @Override
            public void complete(int code, String result) {
                callback.call(1, 100, result);
            }

            @Override
            public void fail(int code, String message) {
                callback.call(-1, 0, "");
            }

            @Override
            public void abnormal(int code, String message) {
                callback.call(-1, 0, "");
            }
        });
    }

    @LuaBridge
    public void openInstallPage(String path) {
        // Hands the path directly to AppUtils.installApp.
        AppUtils.installApp(path);
    }


}
