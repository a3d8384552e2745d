/*
 * Lets Lua pick images from the gallery and save an image from a URL to the public pictures
 * folder, reporting results through a Lua callback. getPictures packs options into an Intent for
 * MultiImageChooserActivity and registers itself with the hosting LuaViewSonActivity, whose result
 * comes back through onActivityResult. savePicture stores the URL and callback, then save asks for
 * three runtime permissions in turn, with onRequestResult re-entering save after each grant. Once
 * all three are held, a background thread downloads the image, writes a PNG and starts a media
 * scan. Both flows share mCallback, so a later call replaces the callback of an earlier call that
 * is still pending.
 */
package com.valrerio.im.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.talvetra.mls.utils.MainThreadExecutor;
import com.valrerio.im.ActivityResultCallback;
import com.valrerio.im.LuaViewSonActivity;
import com.valrerio.im.PermissionCallback;
import com.valrerio.im.R;
import com.valrerio.im.imagePicker.MultiImageChooserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class UDImagePickerBridge implements ActivityResultCallback, PermissionCallback {
    public static final String TAG = "UDImagePickerBridge";
    public static final String LUA_CLASS_NAME = "ImagePicker";

    /**
     * The most recent Lua callback, read later from the activity result, the permission result and
     * the background thread.
     */
    private LVCallback mCallback;
    private Context mContext;
    private Globals globals;
    /**
     * URL from the last savePicture call, kept so save can run again after a permission grant.
     */
    private String mUrl;

    public UDImagePickerBridge(Globals globals, LuaValue[] initParams){
        this.globals = globals;
        // The context comes from the LuaViewManager held by the globals and is null if none is
        // attached; the later casts treat it as a LuaViewSonActivity.
        this.mContext = getContext(globals);
        
    }

    protected Context getContext(Globals g) {
        LuaViewManager lm = (LuaViewManager) g.getJavaUserdata();
        if (lm != null){
            return lm.context;
        }
        return null;
    }

    /**
     * 获取图片
     */
    @LuaBridge
    public void getPictures(Map params,LVCallback callback){
        // Without an options table (null params) every default is used.
        if (params == null) params = new HashMap();
        // Stored before the chooser opens, because the result arrives later through
        // onActivityResult.
        mCallback = callback;
         Intent galleryIntent = new Intent(mContext, MultiImageChooserActivity.class);
        //默认最大20张
        int maximumImagesCount = 20;
        if(params.containsKey("maximumImagesCount")){
            maximumImagesCount = (int)params.get("maximumImagesCount");
        }
        //选择图片是否需要裁剪默认是不需要裁剪;
        int width = 0;
        int height = 0;
        int quality = 100; //图片质量
        if(params.containsKey("width")){
            width = (int)params.get("width");
        }

        if(params.containsKey("height")){
            height = (int) params.get("height");
        }
        if(params.containsKey("quality")){
            quality = (int) params.get("quality");
        }
        // With no options, these extras are 20, 0, 0 and 100.
        galleryIntent.putExtra("MAX_IMAGES", maximumImagesCount);
        galleryIntent.putExtra("WIDTH", width);
        galleryIntent.putExtra("HEIGHT", height);
        galleryIntent.putExtra("QUALITY", quality);

        //注册activity回传监听器
        ((LuaViewSonActivity)mContext).registerImagePickerEvent(this);

        //打开图片选择器
        ((LuaViewSonActivity)mContext).startActivityForResult(galleryIntent, 0);
    }

    /**
     * 将URL中的图片保存到本地
     */
    @LuaBridge
    public void savePicture(String url,LVCallback callback){
        // Both go into fields because save may run again later from onRequestResult, after a
        // permission dialog.
        mUrl = url;
        mCallback = callback;
        save();
    }

    /**
     * 保存图片到本地
     */
    private void save(){
        // Permissions are requested one at a time, and each request returns early. A grant re-runs
        // save, which asks for the next one; a refusal reports failure to Lua.
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Request codes 0, 1 and 2 tell the three permission requests apart.
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,0);
            return;
        }
        if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,1);
            return;
        }
        if (!checkPermission(Manifest.permission.CAMERA)) {
            requestPermission(Manifest.permission.CAMERA,2);
            return;
        }
        // Download and file write run off the main thread. An exception here (a bad url, a network
        // failure) is printed and reported to Lua as a missing image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                       InputStream in = new URL(mUrl).openStream();
                       // decodeStream returns null for data that is not an image, which gets the
                       // same message as a download failure.
                       Bitmap source = BitmapFactory.decodeStream(in);
                       in.close();
                       if (source == null) {
                           callbackToLua(-1,mContext.getResources().getString(R.string.zhao3bu4dao4tu2pian4zi1yuan2));
                           return;
                       }
                    // savePhoto returns null on any write failure, which is reported with its own
                    // message.
                    File file = savePhoto(source,"img_");
                       if(file == null){
                           callbackToLua(-1,mContext.getResources().getString(R.string.bao3cun2tu2pian4chu1cuo4));
                           return;
                       }
                       // The scan is broadcast before success is reported, so the file is already
                       // submitted to the media scanner.
                       scanPhoto(file);
                       callbackToLua(0,mContext.getResources().getString(R.string.bao3cun2tu2pian4cheng2gong1));
                }catch (Exception e){
                    e.printStackTrace();
                    callbackToLua(-1,mContext.getResources().getString(R.string.zhao3bu4dao4tu2pian4zi1yuan2));
                }
            }
        }).start();

    }

    /**
     * Lua receives 0 on success and -1 on any failure, together with a localized message.
     */
    private void callbackToLua(final int resultCode,final String message){
        // Delivery happens on the main thread. It is skipped if the Lua globals were destroyed
        // during the download, or if Lua passed no callback.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (globals.isDestroyed() || mCallback == null){
                    return;
                }
                mCallback.call(resultCode,message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes passed to Lua: 0 with the chosen paths, 1 with the chooser's error message, 2 with
        // an empty list on a plain cancel, and 3 with nothing for any other outcome. A cancel that
        // carries data is tested before a cancel without data.
        if(resultCode == Activity.RESULT_OK && data!=null){
            ArrayList<String> pathList = data.getStringArrayListExtra("MULTIPLEFILENAMES");
            if (mCallback!= null){
                mCallback.call(0,pathList);
            }

        }else if(resultCode == Activity.RESULT_CANCELED && data != null){
            String errorMessage = data.getStringExtra("ERRORMESSAGE");
            if (mCallback!= null){
                mCallback.call(1,errorMessage);
            }

        }else if(resultCode == Activity.RESULT_CANCELED){
            if (mCallback!= null){
                mCallback.call(2,new ArrayList<String >());
            }
        }else{
            if (mCallback!= null){
                mCallback.call(3);
            }
        }
    }

    @Override
    public void onRequestResult(int result) {
        // The host passes the outcome: 0 is PERMISSION_GRANTED, which resumes saving.
        if (result == PackageManager.PERMISSION_GRANTED) {
            save();
        } else if (mCallback != null) {
            // A refusal ends the flow: Lua gets -1 and a message, and save is not retried.
            mCallback.call(-1,mContext.getResources().getString(R.string.qing3da3kai1xiang1guan1quan2xian4));
        }
    }

    /**
     * 保存图片到本地
     */
    private File savePhoto(Bitmap bmp, String prefix) {
        FileOutputStream fos;
        try {

            Calendar calendar = Calendar.getInstance();
            // Zero-padded fields down to the millisecond (yyyyMMddHHmmssSSS), so two dates never
            // join to the same name and saves within one second keep their own files.
            String savedNum = String.format(Locale.US, "%tY%<tm%<td%<tH%<tM%<tS%<tL", calendar);

            String sdcardPath;
            // API levels above 10 use the public Pictures folder and create it if it is missing;
            // older levels write to the storage root.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {// 2.3.3以上的版本

                sdcardPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath();
                File file = new File(sdcardPath);
                if (!file.exists()) { //判断图片文件夹是否已经存在，如果不存在则创建一个
                    file.mkdirs();
                }

            } else {
                sdcardPath = Environment.getExternalStorageDirectory().toString();
            }

            // The name is the prefix, then the 17-digit stamp, then .png; from savePicture this
            // gives img_ followed by 17 digits.
            File file = new File(sdcardPath, prefix + savedNum + ".png");

            fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality of 100 has no effect. The finally block closes
                // the stream even when compress or flush throws, and the outer catch then turns
                // the error into null.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return file;
        } catch (Exception e) {
            Log.e("ImagePicker", "An exception occured while saving image: " + e.toString());
            return null;
        }
    }

    /**
     * 通知系统相册刷新
     */
    private void scanPhoto(File file) {
        // Asks the system media scanner to index the single saved file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    private boolean checkPermission(String permission) {
        int cameraOrStoragePermission = ContextCompat.checkSelfPermission(mContext, permission);
        return cameraOrStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(String permission,int requestCode) {
        // Checks again before asking, and registers this object with the host under the permission
        // name before the system dialog opens.
        if (!checkPermission(permission)) {
            ((LuaViewSonActivity) mContext).registerEvent(permission, this);
            ActivityCompat.requestPermissions(((LuaViewSonActivity) mContext), new String[]{permission},requestCode);
        }
    }
}
