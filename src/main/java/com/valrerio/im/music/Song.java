package com.valrerio.im.music;

/**
 * Plain data holder; fields stay at Java defaults (null, 0) until set.
 */
public class Song {

    /**
     * path : 文件路径
     * song : 歌名
     * singer : 歌手
     * duration : 时长
     * size : 文件大小
     */


    public String path;
    public String song;
    public String singer;
    public int duration;
    public long size;

}
