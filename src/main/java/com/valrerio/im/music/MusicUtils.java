/*
 * Queries MediaStore for audio files whose size lies between two bounds and copies each row into a
 * Song.
 */
package com.valrerio.im.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {

    /**
     * 扫描系统媒体库中的音频.
     *
     * @param minSize 最小文件大小(字节), inclusive
     * @param maxSize 最大文件大小(字节), inclusive
     * @return the songs in the media store's order; empty when the store gives no cursor
     */
    public static List<Song> getMusicData(Context context, long minSize, long maxSize) {

        List<Song> list = new ArrayList<>();

        String[] projection = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
        };
        // Both bounds are inclusive and are passed as selection arguments. For example, minSize 0
        // with maxSize Long.MAX_VALUE matches every audio row that has a size; rows with no size
        // never match.
        String selection = MediaStore.Audio.Media.SIZE + " >= ? AND " + MediaStore.Audio.Media.SIZE + " <= ?";
        String[] selectionArgs = {String.valueOf(minSize), String.valueOf(maxSize)};

        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);

        if (cursor == null) {
            return list;
        }

        try {
            while (cursor.moveToNext()) {
                Song song = new Song();
                // Column indexes follow the order of projection, so reordering projection requires
                // changing these indexes as well.
                song.path = cursor.getString(0);
                song.song = cursor.getString(1);
                song.singer = cursor.getString(2);
                // DURATION is in milliseconds and is read as an int.
                song.duration = cursor.getInt(3);
                song.size = cursor.getLong(4);
                list.add(song);
            }
        } finally {
            // Closes the cursor even when a column read throws.
            cursor.close();
        }

        return list;
    }
}
