/*
 * Gives Lua scripts a list of the device's songs under the class name Music. A song query goes
 * through MusicUtils.getMusicData using the context captured from the Globals at construction.
 * Each Song is split into five parallel lists: name, singer, path, duration and size. These lists
 * are delivered to a Lua callback in that order. The public property field is exposed to Lua as a
 * readable and writable value.
 */
package com.valrerio.im.bridge;

import android.content.Context;

import com.talvetra.mls.LuaViewManager;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.music.MusicUtils;
import com.valrerio.im.music.Song;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass
public class MusicBridge {

    public static final String LUA_CLASS_NAME = "Music";

    /**
     * This is an int field that Lua reads and writes through the wrapper's property method. It
     * starts at 0.
     */
    @LuaBridge
    // 便利用的属性
    public int property;

    private Context mContext;

    public MusicBridge(Globals globals, LuaValue[] args) {
        // The context is captured once here. It is null when the Globals hold no LuaViewManager,
        // and later queries use it as-is.
        mContext = getContext(globals);
    }

    protected Context getContext(Globals globals) {
        LuaViewManager manager = (LuaViewManager) globals.getJavaUserdata();

        Context c = null;
        if (manager != null) {
            c = manager.context;
        }

        return c;
    }

    @LuaBridge
    public void getMusics(LVCallback callback) {
        // Fixed bounds of 1,048,576 (1×1024×1024) and 52,428,800 (50×1024×1024) are passed to
        // getMusicData as its two limits.
        List<Song> songs = MusicUtils.getMusicData(mContext, 1 * 1024 * 1024, 50 * 1024 * 1024);
        // The lists are filled in step, so index i in every list describes the same song. For
        // example, the third song's path is path.get(2).
        List<String> name = new ArrayList<>();
        List<String> singer = new ArrayList<>();
        List<String> path = new ArrayList<>();
        List<Integer> duration = new ArrayList<>();
        List<Long> size = new ArrayList<>();
        for (Song song : songs) {
            name.add(song.song);
            singer.add(song.singer);
            path.add(song.path);
            duration.add(song.duration);
            size.add(song.size);
        }
        // The callback receives the lists positionally: name, singer, path, duration, size. The
        // Lua side must read them in that order.
        callback.call(name, singer, path, duration, size);
    }

    @LuaBridge
    public void getMusicsBySize(int min, int max, LVCallback callback) {

        // This is the same as getMusics, except that the caller supplies both limits instead of
        // the fixed ones.
        List<Song> songs = MusicUtils.getMusicData(mContext, min, max);
        List<String> name = new ArrayList<>();
        List<String> singer = new ArrayList<>();
        List<String> path = new ArrayList<>();
        List<Integer> duration = new ArrayList<>();
        List<Long> size = new ArrayList<>();
        for (Song song : songs) {
            name.add(song.song);
            singer.add(song.singer);
            path.add(song.path);
            duration.add(song.duration);
            size.add(song.size);
        }
        callback.call(name, singer, path, duration, size);
    }
}
