// Stand-in for the Agora media player SDK (device, not served): a player that keeps its state,
// position and loops and reports each state change to its observers; see README.
package io.agora.mediaplayer;

import io.agora.mediaplayer.Constants.MediaPlayerError;
import io.agora.mediaplayer.Constants.MediaPlayerState;
import io.agora.rtc2.AgoraStandIn;
import io.agora.rtc2.SpatialAudioParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Observers are called synchronously on the caller's thread. Calls return 0 on success, -2 for an
 * invalid argument, -3 in a state that does not allow the call and -7 after destroy.
 */
public class IMediaPlayer {
    private static int nextId = 1;
    private static final Map<Integer, IMediaPlayer> PLAYERS = new HashMap<>();

    private final int id;
    private final List<IMediaPlayerObserver> observers = new ArrayList<>();
    private MediaPlayerState state = MediaPlayerState.PLAYER_STATE_IDLE;
    protected boolean destroyed;
    private long position;
    private long since;
    private int loopCount;
    private int loopsPlayed;

    public IMediaPlayer() {
        synchronized (PLAYERS) {
            id = nextId++;
            PLAYERS.put(id, this);
        }
    }

    /**
     * Stand-in only: the player's source reaches its end, as the device would report. With a loop
     * left (setLoopCount: 0 plays once, n repeats n times, -1 without end) it reports playback
     * completed and plays again from 0; otherwise all loops completed.
     */
    public static void completePlayback(int playerId) {
        IMediaPlayer player;
        synchronized (PLAYERS) {
            player = PLAYERS.get(playerId);
        }
        if (player == null || player.state != MediaPlayerState.PLAYER_STATE_PLAYING) {
            return;
        }
        player.position = 0;
        if (player.loopCount == -1 || player.loopsPlayed < player.loopCount) {
            player.loopsPlayed++;
            player.change(MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED, MediaPlayerError.PLAYER_ERROR_NONE);
            player.since = AgoraStandIn.now();
            player.change(MediaPlayerState.PLAYER_STATE_PLAYING, MediaPlayerError.PLAYER_ERROR_NONE);
        } else {
            player.change(MediaPlayerState.PLAYER_STATE_PLAYBACK_ALL_LOOPS_COMPLETED, MediaPlayerError.PLAYER_ERROR_NONE);
        }
    }

    /** Sets the state, then tells every observer. */
    private void change(MediaPlayerState newState, MediaPlayerError error) {
        state = newState;
        for (IMediaPlayerObserver observer : new ArrayList<>(observers)) {
            observer.onPlayerStateChanged(newState, error);
        }
    }

    private void positionChanged() {
        long at = getPlayPosition();
        for (IMediaPlayerObserver observer : new ArrayList<>(observers)) {
            observer.onPositionChanged(at);
        }
    }

    public int getMediaPlayerId() {
        return id;
    }

    public int open(String url, long startPos) {
        if (destroyed) {
            return -7;
        }
        if (url == null || url.isEmpty() || startPos < 0) {
            return -2;
        }
        return openSource(startPos, AgoraStandIn.canOpen(url));
    }

    /** Opens a source in any state, replacing the current one: opening, then completed or failed. */
    protected int openSource(long startPos, boolean found) {
        position = startPos;
        loopsPlayed = 0;
        change(MediaPlayerState.PLAYER_STATE_OPENING, MediaPlayerError.PLAYER_ERROR_NONE);
        if (found) {
            change(MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED, MediaPlayerError.PLAYER_ERROR_NONE);
        } else {
            change(MediaPlayerState.PLAYER_STATE_FAILED, MediaPlayerError.PLAYER_ERROR_URL_NOT_FOUND);
        }
        return 0;
    }

    /** Plays an opened or paused source, then reports the position. */
    public int play() {
        if (destroyed) {
            return -7;
        }
        if (state == MediaPlayerState.PLAYER_STATE_PLAYING) {
            return 0;
        }
        if (state != MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED && state != MediaPlayerState.PLAYER_STATE_PAUSED) {
            return -3;
        }
        since = AgoraStandIn.now();
        change(MediaPlayerState.PLAYER_STATE_PLAYING, MediaPlayerError.PLAYER_ERROR_NONE);
        positionChanged();
        return 0;
    }

    public int pause() {
        if (destroyed) {
            return -7;
        }
        if (state != MediaPlayerState.PLAYER_STATE_PLAYING) {
            return -3;
        }
        position = getPlayPosition();
        change(MediaPlayerState.PLAYER_STATE_PAUSED, MediaPlayerError.PLAYER_ERROR_NONE);
        return 0;
    }

    public int resume() {
        if (destroyed) {
            return -7;
        }
        if (state != MediaPlayerState.PLAYER_STATE_PAUSED) {
            return -3;
        }
        return play();
    }

    public int stop() {
        if (destroyed) {
            return -7;
        }
        if (state == MediaPlayerState.PLAYER_STATE_IDLE) {
            return -3;
        }
        position = 0;
        change(MediaPlayerState.PLAYER_STATE_STOPPED, MediaPlayerError.PLAYER_ERROR_NONE);
        return 0;
    }

    /** Releases the player without events; later calls return -7. */
    public int destroy() {
        if (destroyed) {
            return -7;
        }
        destroyed = true;
        state = MediaPlayerState.PLAYER_STATE_IDLE;
        observers.clear();
        synchronized (PLAYERS) {
            PLAYERS.remove(id);
        }
        return 0;
    }

    public int setLoopCount(int loopCount) {
        if (destroyed) {
            return -7;
        }
        if (loopCount < -1) {
            return -2;
        }
        this.loopCount = loopCount;
        return 0;
    }

    /**
     * The range is checked, but the volume is neither kept nor applied here, unlike Agora, which
     * changes the playback volume.
     */
    public int adjustPlayoutVolume(int volume) {
        if (destroyed) {
            return -7;
        }
        if (volume < 0 || volume > 400) {
            return -2;
        }
        return 0;
    }

    public int registerPlayerObserver(IMediaPlayerObserver observer) {
        if (destroyed) {
            return -7;
        }
        if (observer == null) {
            return -2;
        }
        observers.add(observer);
        return 0;
    }

    /**
     * The params are ignored here; Agora applies them to the player's spatial audio.
     */
    public int setSpatialAudioParams(SpatialAudioParams params) {
        if (destroyed) {
            return -7;
        }
        return 0;
    }

    public MediaPlayerState getState() {
        return state;
    }

    /** Milliseconds into the source, counting time while playing. */
    public long getPlayPosition() {
        if (destroyed) {
            return -7;
        }
        if (state == MediaPlayerState.PLAYER_STATE_PLAYING) {
            return position + AgoraStandIn.now() - since;
        }
        return position;
    }
}
