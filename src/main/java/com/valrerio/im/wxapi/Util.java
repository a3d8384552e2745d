/*
 * Turns a bitmap into PNG bytes in memory and can recycle the bitmap once it has been encoded.
 */
package com.valrerio.im.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for the WeChat share messages.
 */
public class Util {

    /**
     * Compresses the bitmap as PNG into a byte array, e.g. for WXMediaMessage.thumbData.
     * @param bmp         the bitmap to convert
     * @param needRecycle whether to recycle bmp afterwards; it cannot be used again then
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 100 here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens only after compress has written every byte to output, so the
            // returned array is complete.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
