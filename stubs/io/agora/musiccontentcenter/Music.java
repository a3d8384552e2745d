// Stand-in for the Agora music content center (server, not served); see README.
package io.agora.musiccontentcenter;

/** One song of the stand-in catalogue; reaches Lua through Gson. */
public class Music {
    public long songCode;
    public String name;
    public String singer;
    public int durationS;
    public int[] lyricType;
}
