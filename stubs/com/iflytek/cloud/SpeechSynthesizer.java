// Stand-in for the iFlytek speech SDK (speech service, not served): speaks nothing, but reports
// begin, progress and completion for the text given, in steps posted to the main looper so that
// pause, resume and stop act on a speaking state; see README.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final int ERROR_NO_TEXT = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();

    private String mText;
    private SynthesizerListener mListener;
    private boolean mBegun;
    private boolean mPaused;
    private final Runnable mStep = this::step;

    private SpeechSynthesizer() {
    }

    /** The listener gets onInit(0) from the main looper, after this returns. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mHandler.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    /** A null value removes the key; ("params", null) removes every parameter. */
    public synchronized boolean setParameter(String key, String value) {
        if (value == null) {
            if ("params".equals(key)) {
                mParams.clear();
            } else {
                mParams.remove(key);
            }
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public synchronized String getParameter(String key) {
        return mParams.get(key);
    }

    /** Ends any current text without completion and starts this one. */
    public synchronized int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        mText = text == null ? "" : text;
        mListener = listener;
        mBegun = false;
        mPaused = false;
        mHandler.post(mStep);
        return 0;
    }

    public synchronized void pauseSpeaking() {
        if (mListener != null && !mPaused) {
            mPaused = true;
            mHandler.removeCallbacks(mStep);
            mListener.onSpeakPaused();
        }
    }

    public synchronized void resumeSpeaking() {
        if (mListener != null && mPaused) {
            mPaused = false;
            mListener.onSpeakResumed();
            mHandler.post(mStep);
        }
    }

    /** Ends the current text; its listener gets no completion. */
    public synchronized void stopSpeaking() {
        mHandler.removeCallbacks(mStep);
        mListener = null;
        mText = null;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    /**
     * The first step reports all buffering at 100 percent and the second reports all speaking at
     * 100 percent, unlike iFlytek's synthesizer, which calls these callbacks many times with a
     * rising percent while audio plays.
     */
    private synchronized void step() {
        SynthesizerListener listener = mListener;
        if (listener == null || mPaused) {
            return;
        }
        int length = mText.length();
        if (length == 0) {
            mListener = null;
            listener.onCompleted(new SpeechError(ERROR_NO_TEXT, "no text to speak"));
        } else if (!mBegun) {
            mBegun = true;
            mHandler.post(mStep);
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, length, null);
        } else {
            mListener = null;
            mText = null;
            listener.onSpeakProgress(100, 0, length);
            listener.onCompleted(null);
        }
    }
}
