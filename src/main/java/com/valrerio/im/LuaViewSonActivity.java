/*
 * Base activity for Lua pages: onCreate builds the page's Globals around a LuaViewManager bound to
 * this activity, and onDestroy destroys them. Bridges register for results in advance: one
 * image-picker callback receives every activity result, and one callback per permission name is
 * removed once its outcome arrives.
 */
package com.valrerio.im;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talvetra.mls.LuaViewManager;

import org.luaj.vm2.Globals;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts a Lua page: the page is opened in onCreate and closed in onDestroy. Activity results and
 * permission results are handed on to the bridges that registered for them.
 */
public class LuaViewSonActivity extends AppCompatActivity {

    private Globals globals;
    private ActivityResultCallback imagePickerCallback;
    private final Map<String, PermissionCallback> permissionCallbacks = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The LuaViewManager holds this activity, and bridges such as CommonBridge read its
        // context back from the globals.
        globals = new Globals(new LuaViewManager(this));
    }

    /**
     * The page's globals, on which every registered Lua name can be called.
     */
    public Globals getGlobals() {
        return globals;
    }

    public void registerImagePickerEvent(ActivityResultCallback callback) {
        // Only one picker callback is kept; a later registration replaces it, and nothing here
        // clears it.
        imagePickerCallback = callback;
    }

    public void registerEvent(String permission, PermissionCallback callback) {
        permissionCallbacks.put(permission, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (imagePickerCallback != null) {
            // Every result is handed on whatever its requestCode, so the callback has to check the
            // code itself.
            imagePickerCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The bridge that asked gets the outcome: PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
        for (int i = 0; i < permissions.length; i++) {
            // Removing the entry makes each callback fire at most once; permissions with no entry
            // are ignored.
            PermissionCallback callback = permissionCallbacks.remove(permissions[i]);
            // The index check guards against a grantResults array shorter than permissions.
            if (callback != null && i < grantResults.length) {
                callback.onRequestResult(grantResults[i]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        globals.destroy();
        super.onDestroy();
    }
}
