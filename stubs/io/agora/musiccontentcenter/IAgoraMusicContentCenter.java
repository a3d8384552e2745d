// Stand-in for the Agora music content center (server, not served): answers each request from a
// small catalogue it holds, through the event handler given at initialize; see README.
package io.agora.musiccontentcenter;

import io.agora.rtc2.RtcEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Each request returns a new request id and is answered synchronously on the caller's thread;
 * before initialize, or with invalid paging, it returns "" and is not answered. Pages start at 1.
 * The JSON filter options are accepted and not applied.
 */
public class IAgoraMusicContentCenter {
    private static final int ERROR_OK = 0;
    private static final int ERROR_NOT_FOUND = 1;
    private static final int PRELOAD_OK = 0;
    private static final int PRELOAD_FAILED = 1;
    /**
     * The reserved .invalid domain never resolves, so these lyric urls cannot be fetched, unlike
     * those the content center returns.
     */
    private static final String LYRIC_HOST = "https://mcc.invalid/lyric/";

    private static final MusicChartInfo[] CHARTS = {chart(1, "热歌榜"), chart(2, "新歌榜")};
    private static final Music[] SONGS = {
            song(10001, "晴天的风", "林一", 215),
            song(10002, "Blue Harbor", "Mia Chen", 198),
            song(10003, "夜航", "周远", 242),
            song(10004, "Paper Moon", "The Lanterns", 187),
            song(10005, "小城故事多", "邓小雨", 176),
    };
    // The chart ids each entry of SONGS belongs to.
    private static final int[][] SONG_CHARTS = {{1}, {1}, {1, 2}, {2}, {2}};

    private static IAgoraMusicContentCenter instance;

    private MusicContentCenterConfiguration config;
    private final Set<Long> preloaded = new HashSet<>();

    private IAgoraMusicContentCenter() {
    }

    private static MusicChartInfo chart(int id, String name) {
        MusicChartInfo chart = new MusicChartInfo();
        chart.id = id;
        chart.chartName = name;
        return chart;
    }

    private static Music song(long code, String name, String singer, int durationS) {
        Music music = new Music();
        music.songCode = code;
        music.name = name;
        music.singer = singer;
        music.durationS = durationS;
        music.lyricType = new int[]{0, 1};
        return music;
    }

    /** The one content center, whatever engine is passed. */
    public static synchronized IAgoraMusicContentCenter create(RtcEngine engine) {
        if (instance == null) {
            instance = new IAgoraMusicContentCenter();
        }
        return instance;
    }

    public int initialize(MusicContentCenterConfiguration config) {
        if (config == null || config.eventHandler == null) {
            return -2;
        }
        this.config = config;
        return 0;
    }

    public IAgoraMusicPlayer createMusicPlayer() {
        return config == null ? null : new IAgoraMusicPlayer(this);
    }

    private static Music find(long songCode) {
        for (Music music : SONGS) {
            if (music.songCode == songCode) {
                return music;
            }
        }
        return null;
    }

    private static String lyricUrl(long songCode, int lyricType) {
        return LYRIC_HOST + songCode + (lyricType == 0 ? ".xml" : ".lrc");
    }

    private String newRequestId() {
        return config == null ? "" : UUID.randomUUID().toString();
    }

    /** 0 when the song was preloaded, -1 otherwise. */
    public int isPreloaded(long songCode) {
        return preloaded.contains(songCode) ? 0 : -1;
    }

    /** A catalogue song is preloaded at once (status 0, 100 %, its lyric url); others fail (1). */
    public String preload(long songCode) {
        String requestId = newRequestId();
        if (requestId.isEmpty()) {
            return requestId;
        }
        if (find(songCode) != null) {
            preloaded.add(songCode);
            config.eventHandler.onPreLoadEvent(requestId, songCode, 100, lyricUrl(songCode, 0), PRELOAD_OK, ERROR_OK);
        } else {
            config.eventHandler.onPreLoadEvent(requestId, songCode, 0, "", PRELOAD_FAILED, ERROR_NOT_FOUND);
        }
        return requestId;
    }

    public String getMusicCharts() {
        String requestId = newRequestId();
        if (!requestId.isEmpty()) {
            config.eventHandler.onMusicChartsResult(requestId, CHARTS.clone(), ERROR_OK);
        }
        return requestId;
    }

    public String getMusicCollectionByMusicChartId(int musicChartId, int page, int pageSize) {
        List<Music> found = new ArrayList<>();
        for (int i = 0; i < SONGS.length; i++) {
            for (int chartId : SONG_CHARTS[i]) {
                if (chartId == musicChartId) {
                    found.add(SONGS[i]);
                }
            }
        }
        return answerPage(found, page, pageSize);
    }

    public String getMusicCollectionByMusicChartId(int musicChartId, int page, int pageSize, String jsonOption) {
        return getMusicCollectionByMusicChartId(musicChartId, page, pageSize);
    }

    /** Songs whose name or singer contains the keyword, ignoring case; an empty keyword finds all. */
    public String searchMusic(String keyWord, int page, int pageSize) {
        String key = keyWord == null ? "" : keyWord.toLowerCase(Locale.ROOT);
        List<Music> found = new ArrayList<>();
        for (Music music : SONGS) {
            if (music.name.toLowerCase(Locale.ROOT).contains(key) || music.singer.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(music);
            }
        }
        return answerPage(found, page, pageSize);
    }

    public String searchMusic(String keyWord, int page, int pageSize, String jsonOption) {
        return searchMusic(keyWord, page, pageSize);
    }

    private String answerPage(List<Music> found, int page, int pageSize) {
        if (page < 1 || pageSize < 1) {
            return "";
        }
        String requestId = newRequestId();
        if (!requestId.isEmpty()) {
            int from = Math.min((page - 1) * pageSize, found.size());
            int to = Math.min(from + pageSize, found.size());
            Music[] list = found.subList(from, to).toArray(new Music[0]);
            config.eventHandler.onMusicCollectionResult(requestId, page, pageSize, found.size(), list, ERROR_OK);
        }
        return requestId;
    }

    /** lyricType 0 is XML, 1 is LRC; an unknown song or type answers "" with an error. */
    public String getLyric(long songCode, int lyricType) {
        String requestId = newRequestId();
        if (requestId.isEmpty()) {
            return requestId;
        }
        if (find(songCode) != null && (lyricType == 0 || lyricType == 1)) {
            config.eventHandler.onLyricResult(requestId, songCode, lyricUrl(songCode, lyricType), ERROR_OK);
        } else {
            config.eventHandler.onLyricResult(requestId, songCode, "", ERROR_NOT_FOUND);
        }
        return requestId;
    }
}
