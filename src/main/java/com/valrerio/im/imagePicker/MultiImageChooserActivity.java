/*
 * Builds its layout in code, asks for the image read permission, then fills the list from
 * MediaStore. Row clicks toggle paths in mSelected, and the done button either returns those paths
 * or first writes resized JPEG copies through saveScaledCopy and decodeScaled. mPaths and
 * mSelected are the state the adapter reads on every redraw, so each change to them is followed by
 * notifyDataSetChanged. Thumbnails are decoded with the same decodeScaled, on the UI thread, each
 * time a row is shown.
 */
package com.valrerio.im.imagePicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valrerio.im.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 多图选择页面
 * Lists the device's images (newest first) and lets the user tick up to MAX_IMAGES of them.
 * "完成" returns RESULT_OK with the paths, in the order ticked, as the String list
 * "MULTIPLEFILENAMES". When WIDTH or HEIGHT is above 0 or QUALITY below 100, each picked image
 * is scaled to fit within WIDTH x HEIGHT (0 = no limit, never enlarged) and saved as JPEG of that
 * quality in the cache folder, and those copies are returned; otherwise the original paths are.
 * Back returns RESULT_CANCELED without data. A denied read permission or an image that cannot be
 * processed returns RESULT_CANCELED with "ERRORMESSAGE".
 * The list is android.R.id.list and the done button android.R.id.button1.
 */
public class MultiImageChooserActivity extends Activity {

    /**
     * Lets onRequestPermissionsResult tell this request apart from any other.
     */
    private static final int REQUEST_READ_IMAGES = 1;

    /** Thumbnail edge in dp. */
    private static final int THUMB_SIZE = 72;

    /**
     * Read once in onCreate: MAX_IMAGES defaults to 20, WIDTH and HEIGHT to 0 (no limit) and
     * QUALITY to 100.
     */
    private int mMaxImages;
    private int mWidth;
    private int mHeight;
    private int mQuality;

    /** Paths of all images listed. */
    private final ArrayList<String> mPaths = new ArrayList<>();
    /** Paths ticked, in the order ticked. */
    private final ArrayList<String> mSelected = new ArrayList<>();

    private BaseAdapter mAdapter;
    private int mThumbPx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxImages = intent.getIntExtra("MAX_IMAGES", 20);
        mWidth = intent.getIntExtra("WIDTH", 0);
        mHeight = intent.getIntExtra("HEIGHT", 0);
        mQuality = intent.getIntExtra("QUALITY", 100);
        // dp to px; the cast truncates. For example, density 2.0 gives 144 px, while density 1.33
        // gives 95.76, stored as 95. Row padding is an eighth of this value (144 / 8 = 18 px).
        mThumbPx = (int) (THUMB_SIZE * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        mAdapter = new ImageAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mPaths directly, because the adapter is backed by mPaths
                // and the list has no header rows.
                toggle(mPaths.get(position));
            }
        });
        // Height 0 with weight 1 lets the list take all the space the button leaves.
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(R.string.wan2cheng2);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);

        // Android 13 and later use READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // If not yet granted, the list stays empty until onRequestPermissionsResult answers.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_IMAGES) {
            return;
        }
        // An empty result array counts as a denial and ends the page with ERRORMESSAGE.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            finishWithError(getString(R.string.qing3da3kai1xiang1guan1quan2xian4));
        }
    }

    /**
     * 读取相册图片：the file path of every image in MediaStore, newest first. A null cursor
     * (no media provider) leaves the list empty.
     */
    private void loadImages() {
        // Cleared first so that a second load does not list every image twice.
        mPaths.clear();
        // The DATA column holds the file path. Rows where it is null are skipped, so mPaths holds
        // only usable paths.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path != null) {
                    mPaths.add(path);
                }
            }
            cursor.close();
        }
        // Runs even when the cursor was null, so the list redraws either way.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ticks or unticks an image. Ticking beyond MAX_IMAGES only shows a toast.
     */
    private void toggle(String path) {
        // remove returns true only when the path was ticked, so one call both unticks it and tells
        // which case applies; a path never appears in mSelected twice. For example, with
        // MAX_IMAGES 2 and two images ticked, a third tick only shows the toast, while clicking a
        // ticked image frees a slot.
        if (!mSelected.remove(path)) {
            if (mSelected.size() >= mMaxImages) {
                Toast.makeText(this, getString(R.string.zui4duo1xuan3ze2tu2pian4shu4_m) + mMaxImages,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(path);
        }
        // Redraws the rows so the check boxes follow mSelected.
        mAdapter.notifyDataSetChanged();
    }

    private void finishWithSelection() {
        // Processing starts as soon as any option leaves its default. For example, setting only
        // QUALITY 80 still re-encodes every picked image at full size, while WIDTH 0, HEIGHT 0 and
        // QUALITY 100 return the original paths untouched.
        boolean process = mWidth > 0 || mHeight > 0 || mQuality < 100;
        ArrayList<String> result = new ArrayList<>();
        // The result keeps the order of mSelected, which is the order ticked, and an empty
        // selection still returns RESULT_OK with an empty list.
        for (String path : mSelected) {
            if (!process) {
                result.add(path);
                continue;
            }
            try {
                // Copies are written one after another on the UI thread. The first image that
                // fails ends the page with its path in ERRORMESSAGE, and any copies already
                // written stay in the cache folder.
                result.add(saveScaledCopy(path));
            } catch (IOException e) {
                e.printStackTrace();
                finishWithError(getString(R.string.tu2pian4chu3li3shi1bai4_m) + path);
                return;
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("MULTIPLEFILENAMES", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Used for both a denied permission and a failed image. A back press also gives
     * RESULT_CANCELED but with null data, so the ERRORMESSAGE extra tells the two cases apart.
     */
    private void finishWithError(String message) {
        Intent data = new Intent();
        data.putExtra("ERRORMESSAGE", message);
        setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * Writes the image, scaled to fit within WIDTH x HEIGHT, as a JPEG of QUALITY into a new file
     * in the cache folder and returns that file's path.
     */
    private String saveScaledCopy(String path) throws IOException {
        // The image is decoded even when only QUALITY differs, since the JPEG is encoded again
        // from the bitmap.
        Bitmap bitmap = decodeScaled(path, mWidth, mHeight);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // createTempFile gives every copy a unique name, so picking the same image again never
        // overwrites an earlier copy.
        File file = File.createTempFile("img_", ".jpg", getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // recycle in finally frees the pixels whether or not the write succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, mQuality, out);
        } finally {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    /**
     * Decodes the image file scaled to fit within maxWidth x maxHeight, keeping its aspect ratio
     * and never enlarging it; a limit of 0 or less means none on that side. Returns null when the
     * file is not a readable image.
     */
    private static Bitmap decodeScaled(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. A file that isn't a readable image leaves
        // non-positive sizes, which the check below turns into null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }
        // scale starts at 1 and only shrinks, so an image is never enlarged. For example,
        // 4000x3000 with limits 1000x0 gives 0.25 and a 1000x750 target; with limits 1000x500 the
        // height wins at 1/6, giving a 667x500 target.
        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / sourceWidth);
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / sourceHeight);
        }
        // The floor of 1 keeps a very thin image from rounding to a 0 size, which
        // createScaledBitmap would reject. For example, 10000x10 at scale 0.01 becomes 100x1.
        int width = Math.max(1, Math.round(sourceWidth * scale));
        int height = Math.max(1, Math.round(sourceHeight * scale));

        // Decode at the largest power-of-two reduction that still covers the target size.
        int sampleSize = 1;
        // For 4000x3000 toward 1000x750: 2000≥1000 and 1500≥750 give 2, then 1000≥1000 and 750≥750
        // give 4, then 500<1000 stops. The file is decoded at about 1000x750, so little or no
        // second scaling is needed.
        while (sourceWidth / (sampleSize * 2) >= width && sourceHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null) {
            return null;
        }
        // Any difference, including rounding by the decoder, goes through a filtered
        // createScaledBitmap.
        if (sampled.getWidth() == width && sampled.getHeight() == height) {
            return sampled;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, width, height, true);
        // createScaledBitmap may return the same object when the size already matches, and
        // recycling it then would free the result.
        if (scaled != sampled) {
            sampled.recycle();
        }
        return scaled;
    }

    /**
     * One row per image: a thumbnail and a check box with the file name.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused row already has the image at child 0 and the check box at child 1, so only
            // new rows are built.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(MultiImageChooserActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int padding = mThumbPx / 8;
                row.setPadding(padding, padding, padding, padding);

                ImageView image = new ImageView(MultiImageChooserActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                row.addView(image, new LinearLayout.LayoutParams(mThumbPx, mThumbPx));

                // The row handles the click, so the check box only shows the state.
                CheckBox check = new CheckBox(MultiImageChooserActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.leftMargin = padding;
                row.addView(check, params);
            }
            String path = mPaths.get(position);
            ImageView image = (ImageView) row.getChildAt(0);
            CheckBox check = (CheckBox) row.getChildAt(1);
            // Decoded from the file on every bind, with no cache. A file that can't be decoded
            // gives a null bitmap and an empty image.
            image.setImageBitmap(decodeScaled(path, mThumbPx, mThumbPx));
            check.setText(new File(path).getName());
            check.setChecked(mSelected.contains(path));
            return row;
        }
    }
}
