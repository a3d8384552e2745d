// Stand-in for the Agora music content center (server, not served); see README.
package io.agora.musiccontentcenter;

public class MusicContentCenterConfiguration {
    public String appId;
    public String token;
    public long mccUid;
    public IMusicContentCenterEventHandler eventHandler;
    public int maxCacheSize;
}
