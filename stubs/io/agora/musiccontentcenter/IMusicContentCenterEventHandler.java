// Stand-in for the Agora music content center (server, not served); see README.
package io.agora.musiccontentcenter;

public interface IMusicContentCenterEventHandler {

    void onPreLoadEvent(String requestId, long songCode, int percent, String lyricUrl, int status, int errorCode);

    void onMusicCollectionResult(String requestId, int page, int pageSize, int total, Music[] list, int errorCode);

    void onMusicChartsResult(String requestId, MusicChartInfo[] list, int errorCode);

    void onLyricResult(String requestId, long songCode, String lyricUrl, int errorCode);

    void onSongSimpleInfoResult(String requestId, long songCode, String simpleInfo, int errorCode);
}
