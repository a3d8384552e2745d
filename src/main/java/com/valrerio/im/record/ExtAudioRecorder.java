/*
 * Records from the microphone with AudioRecord, hands each chunk read to a TRTCAudioRecorder on a
 * reader thread, and has that writer save the file on stop. mState makes the calls a one-way
 * sequence: prepare moves INITIALIZING to READY, start moves it to RECORDING, stop to STOPPED, and
 * any failure or release to ERROR, after which nothing runs again. stop ends the read loop and
 * stops the AudioRecord so a waiting read returns. It then joins the thread before saving, so no
 * frame is added while the file is written.
 */
package com.valrerio.im.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.valrerio.im.utils.LogTool;
import com.valrerio.im.utils.TRTCAudioRecorder;

/**
 * 录音：AudioRecord 读取 16-bit PCM 单声道 44100 Hz，stop 时写成 WAV 文件。
 * Use: getInstanse, setOutputFile, prepare, start, stop, release. The caller times the recording.
 */
public class ExtAudioRecorder {

    public static final String TAG = "ExtAudioRecorder";

    private static final int SAMPLE_RATE = 44100;
    /**
     * Mono, so one second of 16-bit samples is 44100 × 1 × 2 = 88200 bytes.
     */
    private static final int CHANNELS = 1;

    private enum State { INITIALIZING, READY, RECORDING, STOPPED, ERROR }

    private State mState = State.INITIALIZING;
    private String mOutputFile;
    private AudioRecord mAudioRecord;
    private int mBufferSize;
    private TRTCAudioRecorder mWavWriter;
    private Thread mReadThread;
    /**
     * volatile so the reader thread sees the false written by stop without locking.
     */
    private volatile boolean mReading;

    private ExtAudioRecorder() {
    }

    /**
     * 创建录音器.
     *
     * @param compressed only uncompressed WAV recording is done, whatever the value
     */
    public static ExtAudioRecorder getInstanse(boolean compressed) {
        // Each call returns a new, independent recorder.
        return new ExtAudioRecorder();
    }

    /**
     * WAV 文件路径; its folder must exist. Set before prepare.
     */
    public void setOutputFile(String path) {
        // Ignored once prepare has run, so the path can't change during a recording.
        if (mState == State.INITIALIZING) {
            mOutputFile = path;
        }
    }

    /**
     * Opens the microphone. On failure (no permission, no microphone) the recorder stays unusable
     * and start/stop do nothing.
     */
    public void prepare() {

        // prepare without an output path, or called a second time, moves the recorder to ERROR,
        // which also disables a recorder that was READY.
        if (mState != State.INITIALIZING || mOutputFile == null) {
            mState = State.ERROR;
            return;
        }

        try {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // A second of audio, or the device minimum when that is larger.
            mBufferSize = Math.max(minSize, SAMPLE_RATE * CHANNELS * 2);

            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, mBufferSize);

            // A busy or denied microphone may not make the constructor throw; the recorder can
            // instead be left uninitialized, which this check catches.
            if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                LogTool.log(TAG, "prepare()", "AudioRecord not initialized");
                mState = State.ERROR;
                return;
            }

            mWavWriter = new TRTCAudioRecorder(SAMPLE_RATE, CHANNELS);
            mState = State.READY;

        } catch (Exception e) {
            LogTool.log(TAG, "prepare()", "error", String.valueOf(e.getMessage()));
            mState = State.ERROR;
        }
    }

    /**
     * 开始录音; the samples are read on a background thread.
     */
    public void start() {

        if (mState != State.READY) {
            return;
        }

        try {
            mAudioRecord.startRecording();
        } catch (Exception e) {
            LogTool.log(TAG, "start()", "error", String.valueOf(e.getMessage()));
            mState = State.ERROR;
            return;
        }

        mState = State.RECORDING;
        mReading = true;

        // Each read takes a quarter of the buffer. With the 88200-byte buffer that is up to 22050
        // bytes, about a quarter of a second of audio.
        final byte[] buffer = new byte[mBufferSize / 4];
        mReadThread = new Thread(new Runnable() {

            @Override
            public void run() {

                while (mReading) {

                    int read = mAudioRecord.read(buffer, 0, buffer.length);

                    // A negative value is an AudioRecord error code and ends the loop; the frames
                    // read so far stay in the writer.
                    if (read < 0) {
                        LogTool.log(TAG, "read()", "error", read);
                        break;
                    }

                    if (read > 0) {
                        // The bytes are copied out because buffer is reused by the next read.
                        byte[] frame = new byte[read];
                        System.arraycopy(buffer, 0, frame, 0, read);
                        mWavWriter.addFrame(frame);
                    }
                }
            }
        }, TAG);
        mReadThread.start();
    }

    /**
     * 停止录音并写出 WAV 文件. Does nothing unless recording.
     */
    public void stop() {

        if (mState != State.RECORDING) {
            return;
        }

        // Cleared before mAudioRecord.stop, so the loop exits after the read that the stop
        // releases.
        mReading = false;

        try {
            mAudioRecord.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        try {
            // Waits for the reader, so its last addFrame happens before saveToFile.
            mReadThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        mWavWriter.saveToFile(mOutputFile);
        mState = State.STOPPED;
    }

    /**
     * 释放麦克风; stops first if still recording. The recorder cannot be used afterwards.
     */
    public void release() {

        // stop returns at once unless recording, so release works in any state and saves a
        // recording that is still in progress.
        stop();

        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }

        mWavWriter = null;
        // After this, every call returns early; a second release only calls stop, which also
        // returns.
        mState = State.ERROR;
    }
}
