/*
 * Plays one audio file at a time through a single MediaPlayer, repeats it a given number of times,
 * and reports the end or a failure to an LVCallback. playAudio always stops the previous player
 * first, then builds, prepares and starts a new one synchronously. The completion and error
 * listeners act only while their player is still mPlayer. finish reads the callback, releases the
 * player through stopAudio and only then calls back, so a callback that starts new audio finds
 * nothing left over.
 */
package com.valrerio.im.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.utils.FileUtils;
import com.valrerio.im.utils.LogTool;

/**
 * 长音频播放(背景音乐等)：MediaPlayer 的封装，同一时间只播放一个音频，新的播放会停止旧的。
 */
public class AudioHandler {

    public static final String TAG = "AudioHandler";

    private final Context mContext;
    private MediaPlayer mPlayer;
    private LVCallback mCallback;
    // 剩余播放次数
    private int mRemainingTimes;

    public AudioHandler(Context context) {
        mContext = context;
    }

    /**
     * 播放音频。The previous audio, if any, is stopped without calling its callback.
     *
     * @param path       文件路径; relative to the hotfix folder unless isAbsolute is true
     * @param volume     音量 0..1, for left and right
     * @param isAbsolute true when path is an absolute file path
     * @param callback   may be null; gets (0, "complete") after the last play, or (-1, message)
     *                   when the file cannot be opened or playback fails
     * @param times      播放次数; values below 1 play once
     */
    public void playAudio(String path, float volume, boolean isAbsolute, LVCallback callback, int times) {

        // Stopping first drops the old callback, so the replaced audio never reports.
        stopAudio();

        // A relative path is appended directly to the hotfix folder path; no separator is added.
        String absolutePath = isAbsolute ? path : FileUtils.getCurrHotfixPath(mContext) + path;

        LogTool.log(TAG, "playAudio()", "absolutePath", absolutePath);

        mCallback = callback;
        // times 3 gives three plays: completions take it to 2 and 1, each restarting from 0, and
        // the third reaches 0 and finishes; times 0 or -5 becomes 1.
        mRemainingTimes = Math.max(times, 1);

        MediaPlayer player = new MediaPlayer();
        // mPlayer is set before any listener can fire, so their identity checks match this player.
        mPlayer = player;

        try {
            player.setDataSource(absolutePath);
            player.setVolume(volume, volume);
            player.setLooping(false);

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Events from a player that has already been replaced or stopped are ignored.
                    if (mp != mPlayer) {
                        return;
                    }

                    mRemainingTimes--;

                    if (mRemainingTimes > 0) {

                        mp.seekTo(0);
                        mp.start();

                    } else {

                        finish(0, "complete");
                    }
                }
            });

            // Returning true keeps the completion listener from being called after an error.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    LogTool.log(TAG, "playAudio()->onError()", "what", what, "extra", extra);

                    if (mp == mPlayer) {
                        finish(-1, "播放失败 what:" + what + " extra:" + extra);
                    }
                    return true;
                }
            });

            // prepare is synchronous, so an unreadable file throws here and is reported through
            // finish.
            player.prepare();
            player.start();

        } catch (Exception e) {

            LogTool.log(TAG, "playAudio()", "error", String.valueOf(e.getMessage()));

            finish(-1, "播放失败 " + e.getMessage());
        }
    }

    /**
     * 停止音频. The callback of the stopped audio is not called.
     */
    public void stopAudio() {

        mCallback = null;

        if (mPlayer != null) {

            MediaPlayer player = mPlayer;
            // The field is cleared before release, so the listeners and isPlaying no longer treat
            // this player as current.
            mPlayer = null;

            try {
                // stop runs only while playing, and an IllegalStateException from a player in an
                // error state is caught so release still runs.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
        }
    }

    /**
     * 有音频在播放
     */
    public boolean isPlaying() {

        try {
            // isPlaying can throw IllegalStateException in an error state, which counts as not
            // playing.
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    // Releases the current player, then reports to its callback.
    private void finish(int code, String msg) {

        // The callback is read before stopAudio clears it.
        LVCallback callback = mCallback;

        stopAudio();

        if (callback != null) {
            callback.call(code, msg);
        }
    }
}
