// Stand-in for the Agora music content center (server, not served); see README.
package io.agora.musiccontentcenter;

/** One chart of the stand-in catalogue; reaches Lua through Gson. */
public class MusicChartInfo {
    public String chartName;
    public int id;
}
