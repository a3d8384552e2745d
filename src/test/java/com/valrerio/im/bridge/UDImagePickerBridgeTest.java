/*
 * Exercises the ImagePicker module of MainActivity's Lua page. getPictures starts
 * MultiImageChooserActivity, which lists paths from the Gallery provider, and its finished result
 * is fed back to MainActivity so the page callback runs. savePicture asks for permissions one
 * request at a time, downloads the image and writes it to the public Pictures directory. Every
 * callback's arguments are appended to results in call order. chooser and answer go in pairs:
 * chooser builds the activity the bridge started for result, and answer checks that it finished
 * and hands its result code and intent back.
 */
package com.valrerio.im.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.valrerio.im.App;
import com.valrerio.im.MainActivity;
import com.valrerio.im.R;
import com.valrerio.im.Screens;
import com.valrerio.im.imagePicker.MultiImageChooserActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** ImagePicker on MainActivity's page: picking through MultiImageChooserActivity, saving a served image. */
@RunWith(RobolectricTestRunner.class)
public class UDImagePickerBridgeTest {

    /** The media store: lists the files in {@link #images}. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric creates sees what a test adds; the
         * list is shared across tests and is cleared by the test that fills it.
         */
        static final List<String> images = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds one value, so a projection with more than one column makes addRow
            // throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : images) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * The remaining overrides do nothing; only query is reached by these tests.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private MainActivity main;
    private final List<LuaValue[]> results = new ArrayList<>();
    private final LuaFunction callback = new LuaFunction(results::add);

    @Before
    public void openPage() {
        App.getApp().initSDK();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registered under the authority "media" before any test makes the chooser query it.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Runs the chooser the bridge started until it finishes, and hands its result back to the page. */
    private MultiImageChooserActivity chooser(Intent[] started) {
        // The one-element array carries the intent out to the caller, which needs it for answer.
        started[0] = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(MultiImageChooserActivity.class, started[0]).setup().get();
    }

    private void answer(Intent started, Activity chooser) {
        assertTrue(chooser.isFinishing());
        // Feeding the chooser's result code and intent back through MainActivity's shadow makes
        // the page callback fire as it would for a real result.
        shadowOf(main).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void getPicturesGivesThePickedImagesScaled() throws Exception {
        File photo = new File(main.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The image is 40 by 20; with width 10 it is scaled by a factor of 4, which gives the
            // 10 by 5 that is checked below.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.images.clear();
        Gallery.images.add(photo.getPath());
        // Granted up front, so the chooser can list the gallery without asking.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        page().call("ImagePicker", "getPictures", Map.of("maximumImagesCount", 1, "width", 10), callback);
        Intent[] started = new Intent[1];
        MultiImageChooserActivity picker = chooser(started);
        ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // Item 0 is the only image; button1 confirms the selection.
        picker.findViewById(android.R.id.button1).performClick();
        answer(started[0], picker);

        assertEquals(0, results.get(0)[0].toInt());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The callback receives code 0 and a table of paths; Lua index 1 is the first path, and
        // only its bounds are decoded.
        BitmapFactory.decodeFile(results.get(0)[1].toLuaTable().get(1).toJavaString(), bounds);
        assertEquals(10, bounds.outWidth);
        assertEquals(5, bounds.outHeight);
    }

    @Test
    public void refusalsAndCancelAreReported() {
        page().call("ImagePicker", "savePicture", "http://127.0.0.1:1/p.png", callback);
        // Denying the first request, code 0 for reading storage, reports -1 at once, so no
        // download is tried.
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(-1, results.remove(0)[0].toInt());

        page().call("ImagePicker", "getPictures", Map.of(), callback);
        Intent[] started = new Intent[1];
        MultiImageChooserActivity picker = chooser(started);
        // The chooser asks with request code 1; denying it finishes the chooser with result code 1
        // and a message string.
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        answer(started[0], picker);
        assertEquals(1, results.get(0)[0].toInt());
        assertEquals(main.getString(R.string.qing3da3kai1xiang1guan1quan2xian4), results.get(0)[1].toJavaString());

        page().call("ImagePicker", "getPictures", Map.of(), callback);
        // The started array is reused. Pressing back cancels the chooser, which reports code 2 and
        // an empty table.
        picker = chooser(started);
        picker.onBackPressed();
        answer(started[0], picker);
        assertEquals(2, results.get(1)[0].toInt());
        assertEquals(0, results.get(1)[1].toLuaTable().length());
    }

    @Test
    public void savePictureAsksPermissionsThenSavesIntoPictures() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        try {
            page().call("ImagePicker", "savePicture", server.url("/p.png").toString(), callback);
            // The three permissions are requested one at a time. Each request code equals the
            // permission's index here, and each grant leads to the next request.
            String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            for (int code = 0; code < asked.length; code++) {
                assertEquals(asked[code], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
                shadowOf(App.getApp()).grantPermissions(asked[code]);
                main.onRequestPermissionsResult(code, new String[]{asked[code]}, new int[]{PackageManager.PERMISSION_GRANTED});
            }
            // The download runs after the last grant, and the result arrives later, so the test
            // idles until it does.
            assertTrue(Screens.idleUntil(() -> !results.isEmpty()));
        } finally {
            server.shutdown();
        }
        assertEquals(0, results.get(0)[0].toInt());
        assertEquals(main.getString(R.string.bao3cun2tu2pian4cheng2gong1), results.get(0)[1].toJavaString());
        // Exactly one file is written, and its width of 30 matches the served image.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertEquals(30, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void getPicturesWithoutOptionsTakesTheDefaults() {
        page().call("ImagePicker", "getPictures", null, callback);
        // With nil options the chooser is started with MAX_IMAGES set to 20.
        assertEquals(20, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("MAX_IMAGES", 0));
    }

    @Test
    public void aFailedDownloadIsReportedAndACallbackIsOptional() throws Exception {
        // With all three permissions granted up front, savePicture goes straight to the download;
        // nothing is reached on port 1, so it reports -1.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        page().call("ImagePicker", "savePicture", "http://127.0.0.1:1/p.png", callback);
        assertTrue(Screens.idleUntil(() -> !results.isEmpty()));
        assertEquals(-1, results.get(0)[0].toInt());

        page().call("ImagePicker", "savePicture", "http://127.0.0.1:1/p.png");
        // Without a callback there is nothing to await: the loop sleeps up to 500 times 20 ms
        // while the main looper has no work, then runs whatever was posted. The test passes if
        // nothing throws.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private org.luaj.vm2.Globals page() {
        return main.getGlobals();
    }
}
