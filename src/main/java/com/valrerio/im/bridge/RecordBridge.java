/*
 * Records voice to a file under the app's internal files directory and plays it back, reporting
 * progress and results through an LVCallback as a key plus an int. startRecord builds startTimer,
 * stores the callback and starts the recorder. startTimer sends "maikefeng" each second, then
 * hands over to recordTimer, whose ticks vibrate and send "daojishi" before it ends the recording
 * itself. finishRecording is the shared end point for both this timeout and stopRecord, reporting
 * either "timeShort" or the file path with its length in seconds. playRecord and stopPlayRecord
 * share one MediaPlayer field, separate from recording.
 */
package com.valrerio.im.bridge;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Vibrator;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.record.ExtAudioRecorder;

import java.io.File;
import java.io.IOException;

public class RecordBridge {

    //录音文件保存路径
    private String mFileName = "";
    private static long startTime;
    private ExtAudioRecorder extAudioRecorder;
    //录音开始后、进入结束倒计时前的计时
    private CountDownTimer startTimer;
    private final Vibrator mVibrator;
    private static int MAX_TIME ;
    private static final int MIN_TIME = 1;//最小录音时长 单位：秒


    public RecordBridge(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    //回调对象
    private LVCallback mCallback;
    private MediaPlayer mMediaPlayer;
    private int DAO_JI_SHI = 5;//录音的倒计时
    //录音结束的倒计时
    private final CountDownTimer recordTimer = new CountDownTimer(DAO_JI_SHI * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mVibrator.vibrate(100);
            if (mCallback != null) {
                // Sends the seconds still left before the recording ends, counting down from the 5
                // set in startRecord.
                mCallback.call("daojishi", DAO_JI_SHI);
                DAO_JI_SHI--;
            }
        }

        @Override
        public void onFinish() {
            finishRecording();
        }
    };

    public void startRecord(String fileName, int maxTime, LVCallback callback) {

        MAX_TIME = maxTime;
        DAO_JI_SHI = 5;//每次录音重新倒计时
        // Recording is split into two phases. This timer covers MAX_TIME minus DAO_JI_SHI seconds,
        // then recordTimer counts down the last DAO_JI_SHI seconds. With maxTime = 60 this gives 55 s,
        // then a 5 s countdown.
        startTimer = new CountDownTimer(1000L * (MAX_TIME - DAO_JI_SHI), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mCallback != null) {
                    mCallback.call("maikefeng",-1);
                }
            }

            @Override
            public void onFinish() {
                recordTimer.start();
            }
        };
        // The callback is stored before the recorder and timers start, so the first ticks already
        // reach it.
        mCallback = callback;
        startTime = System.currentTimeMillis();
        startRecording(fileName);
    }

    public void stopRecord(LVCallback callback) {
        // Replacing the callback sends the final result to the caller of this stop rather than to
        // the one given to startRecord.
        mCallback = callback;
        finishRecording();
    }

    public void playRecord() {
        LogUtils.e("playRecord " + mFileName);
        // A player still held from an earlier play is released first.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mFileName);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.prepare();
            mMediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("playRecord IOException");
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void stopPlayRecord() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    //开始录音
    private void startRecording(String fileName) {
        mVibrator.vibrate(200);
        // setSavePath creates the shaishaiVoice folder if needed and sets mFileName, which the
        // recorder output and playRecord then both use.
        setSavePath(PathUtils.getInternalAppFilesPath()+"/shaishaiVoice/"+fileName);

        extAudioRecorder = ExtAudioRecorder.getInstanse(false);
        extAudioRecorder.setOutputFile(mFileName);
        extAudioRecorder.prepare();
        extAudioRecorder.start();
        startTimer.start();

    }

    //结束录音
    private void stopRecording() {
        if (null != extAudioRecorder) {
            extAudioRecorder.stop();
            extAudioRecorder.release();
        }
    }

    private void finishRecording() {
        // The early return covers a stop when no recording runs (startRecord was never called, or
        // the recording has already finished), so there is no timer or recorder to end.
        if (startTimer == null) {
            return;
        }
        startTimer.cancel();
        recordTimer.cancel();
        startTimer = null;
        // A zero startTime means no start time was set, so length comes out near zero and the
        // recording is treated as too short.
        startTime = startTime == 0 ? System.currentTimeMillis() : startTime;
        long length = System.currentTimeMillis() - startTime;
        // Recordings under one second are reported as timeShort, and their file is deleted after
        // the recorder is stopped.
        if (length < 1000) {
            //太短
            if (mCallback != null) {
                mCallback.call("timeShort", 0);
            }
            stopRecording();
            new File(mFileName).delete();
        } else {
            //时长不超过最大录音时长
            stopRecording();
            if (mCallback != null) {
                // Whole seconds, rounded down and capped at MAX_TIME: 2500 ms gives 2, while 61500
                // ms with maxTime 60 gives 60.
                int times = (int) (length / 1000);
                times = times > MAX_TIME ? MAX_TIME : times;
                mCallback.call(mFileName, times);
            }

        }
    }

    //设置录音保存路径，如果目录不存在则创建
    public void setSavePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // Keeps the path up to and including its last slash, so ".../shaishaiVoice/a.wav"
            // gives the folder ".../shaishaiVoice/", which mkdirs creates along with any missing
            // parents.
            File directory = new File(path.substring(0, path.lastIndexOf("/") + 1));
            directory.mkdirs();
        }
        mFileName = path;
    }

}
