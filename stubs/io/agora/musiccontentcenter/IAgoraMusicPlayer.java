// Stand-in for the Agora music content center's player (device + server, not served); see README.
package io.agora.musiccontentcenter;

import io.agora.mediaplayer.IMediaPlayer;

/** A media player that also opens catalogue songs, once the content center has preloaded them. */
public class IAgoraMusicPlayer extends IMediaPlayer {
    private final IAgoraMusicContentCenter center;

    IAgoraMusicPlayer(IAgoraMusicContentCenter center) {
        this.center = center;
    }

    /** Opening, then open completed for a preloaded song, or failed for any other. */
    public int open(long songCode, long startPos) {
        if (destroyed) {
            return -7;
        }
        if (startPos < 0) {
            return -2;
        }
        return openSource(startPos, center.isPreloaded(songCode) == 0);
    }

    /** 0 original vocals, 1 accompaniment. */
    public int selectAudioTrack(int index) {
        if (destroyed) {
            return -7;
        }
        if (index != 0 && index != 1) {
            return -2;
        }
        // Returns 0 without switching anything, unlike the SDK player, which switches between the
        // song's vocal and accompaniment tracks.
        return 0;
    }

    public int adjustPublishSignalVolume(int volume) {
        if (destroyed) {
            return -7;
        }
        if (volume < 0 || volume > 400) {
            return -2;
        }
        return 0;
    }
}
