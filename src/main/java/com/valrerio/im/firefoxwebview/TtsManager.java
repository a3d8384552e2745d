/*
 * Runs a lazily created text-to-speech singleton that only exists once the stored "protocolStatus"
 * is "1". init builds an iFlytek synthesizer and also registers on the shared system TTS wrapper.
 * The iFlytek engine becomes usable only after its init callback sets the ready flag and applies
 * setParam. mEngineType picks which engine serves the speak, speed and volume calls. When an
 * iFlytek utterance finishes, the request id saved by startSpeaking is reported back to JavaScript
 * through FirefoxController.
 */
package com.valrerio.im.firefoxwebview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPStaticUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import java.util.Objects;

public class TtsManager {
    private static final String TAG = "TtsManager";
    /**
     * Shared instance. It is cleared by onDestroy, so the next getInstance builds new engines.
     */
    private static TtsManager mInstance;

    public static String voicerFemale = "xiaoyan";
    public static String voicerMale = "xiaofeng";

    private SpeechSynthesizer mTts;

    private int mTTSSpeed = -1;
    private boolean mXunFeiTTSInited = false;
    private String mXFVoicer = voicerFemale;
    private String mText = "";
    private static final int ENGINE_XUNFEI = 0;
    private static final int ENGINE_SYSTEM = 1;
    private int mEngineType = ENGINE_XUNFEI;

    /**
     * Only the latest request id is kept: a new startSpeaking replaces it, and completion clears
     * it.
     */
    private String mId ="";

    private TtsManager(Context context) {
        String status = SPStaticUtils.getString("protocolStatus", "0");
        if(Objects.equals(status, "1")){
            mContext = context;
            init(context);
        }

    }

    private Context mContext;

    public static TtsManager getInstance(Context context) {
        // Until the flag is "1" nothing is created, and getInstance returns null, or an instance
        // built earlier, so callers must null-check.
        String status = SPStaticUtils.getString("protocolStatus", "0");
        if(Objects.equals(status, "1")){
            if (mInstance == null) {
                mInstance = new TtsManager(context);
            }
        }

        return mInstance;
    }

    private void init(Context context) {
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APPID");

        // This returns before the engine is ready. Until mTtsInitListener reports success,
        // mXunFeiTTSInited is false and the volume and speed setters do nothing.
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);

        // The system engine is the shared XzhdSpeechSynthesizer singleton, which onDestroy later
        // tears down.
        mSystemTts = XzhdSpeechSynthesizer.getInstance(context);
        mSystemTts.addOnSpeechSynthesizerListener(mSystemTtsListener);
    }

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A non-zero code leaves the engine unready, so setParam is never applied.
            if (code != 0) {
                Log.e("mTtsInitListener", "Xunfei error code : %d" + code);
            } else {
                if (null == mTts) {
                    return;
                } else {
                    mXunFeiTTSInited = true;
                    setParam();
                }
            }
        }
    };

    /**
     * This is static so it can be called before an instance exists. The stored value is read only
     * by getVolume inside setParam, so it takes effect at the next engine init, and the default is
     * 60.
     */
    public static void setVolume(Context context, int volume) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("volume", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("volume", volume).apply();
    }

    private int getVolume() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("volume", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("volume", 60);
    }

    /**
     * The engine is configured for offline synthesis with voice data from assets. "params" is
     * reset to null first, so earlier settings are cleared before these are applied.
     */
    private void setParam() {
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "local");

        mTts.setParameter("tts_res_path", getResourcePath());
        mTts.setParameter("voice_name", mXFVoicer);

        mTts.setParameter("speed", "75");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("volume", getVolume() + "");
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "false");
        mTts.setParameter("audio_format", "wav");
    }

    private void setParam2() {
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "local");

        mTts.setParameter("tts_res_path", getResourcePath());
        mTts.setParameter("voice_name", mXFVoicer);

        mTts.setParameter("speed", "50");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("volume", "50");
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * Joins two asset paths with ';', the common resource followed by the voice's own file, for
     * example ".../common.jet;.../xiaoyan.jet". It needs mContext, which is set only when the
     * protocol flag was "1".
     */
    private String getResourcePath() {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append(ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, "common.jet"));
        tempBuffer.append(";");
        tempBuffer.append(ResourceUtil.generateResourcePath(mContext, ResourceUtil.RESOURCE_TYPE.assets, mXFVoicer + ".jet"));
        return tempBuffer.toString();
    }

    /**
     * For iFlytek the value goes to the "volume" parameter as-is, without clamping.
     */
    public void setTTSVolume(int volume) {
        if (mEngineType == ENGINE_XUNFEI) {
            if (mXunFeiTTSInited && mTts != null) {
                if (mXunFeiTTSInited) {
                    mTts.setParameter("volume", volume + "");
                }
            }
        } else {
            mSystemTts.setPitch(volume / 50f);
        }
    }

    public void setTTSVolumePercent(int volumePercent) {
        if (mEngineType == ENGINE_XUNFEI) {
            if (mXunFeiTTSInited && mTts != null) {
                if (mXunFeiTTSInited) {
                    mTts.setParameter("volume", volumePercent + "");
                }
            }
        } else {
            mSystemTts.setPitch(volumePercent / 50f);
        }
    }

    /**
     * The iFlytek speed is clamped to 1..199, so 0 becomes 1, 250 becomes 199, and 120 is kept.
     * The system engine gets speed/50, so 50 gives its normal rate of 1.0.
     */
    public void setTTSSpeed(int speed) {
        if (mEngineType == ENGINE_XUNFEI) {
            if (mXunFeiTTSInited && mTts != null) {
                if (mXunFeiTTSInited) {
                    if (speed <= 0) {
                        speed = 1;
                    } else if (speed >= 200) {
                        speed = 199;
                    }

                    mTTSSpeed = speed;
                    mTts.setParameter("speed", speed + "");
                }
            }
        } else {
            mSystemTts.setSpeed(speed / 50f);
        }
    }

    /**
     * Percent is doubled, then clamped: 50% gives 100, 100% gives 200 and is cut to 199, and 0
     * gives 1. The system engine gets percent/25, so 25% is 1.0 and 50% is 2.0.
     */
    public void setTTSSpeedPercent(int speedPercent) {
        if (mEngineType == ENGINE_XUNFEI) {
            if (mXunFeiTTSInited && mTts != null) {
                if (mXunFeiTTSInited) {
                    int speed = speedPercent * 2;
                    if (speed <= 0) {
                        speed = 1;
                    } else if (speed >= 200) {
                        speed = 199;
                    }

                    mTTSSpeed = speed;
                    mTts.setParameter("speed", speed + "");
                }
            }
        } else {
            mSystemTts.setSpeed(speedPercent / 25f);
        }
    }

    /**
     * Pause and resume affect only the iFlytek engine; the system engine keeps speaking.
     */
    public void onPause() {
        if (mEngineType == ENGINE_XUNFEI) {
            if (mTts != null) {
                mTts.pauseSpeaking();
            }
        }
    }

    public void onResume() {
        if (mEngineType == ENGINE_XUNFEI) {
            if (mTts != null) {
                mTts.resumeSpeaking();
            }
        }
    }

    /**
     * A null or empty requestId is stored as "", so completion makes no JavaScript callback. A
     * synthesizer exception is logged and swallowed after mId has already been replaced.
     */
    public void startSpeaking(String mText, String requestId) {
        this.mText = mText;
        Log.e("TtsManager", "startSpeaking mText: " + this.mText);
        if (mEngineType == ENGINE_XUNFEI) {
            if (mTts != null) {
                try {
                    mId = TextUtils.isEmpty(requestId) ? "" : requestId;
                    mTts.startSpeaking(mText, mTtsListener);
                } catch (Exception e) {
                    Log.e("startSpeaking", "-----startSpeaking Exception ： " + e.getMessage());
                }
            }
        } else {
            if (mSystemTts != null) {
                // The system path ignores requestId, and the wrapper's speak flushes anything
                // already playing.
                mSystemTts.speak(this.mText);
            }
        }
    }

    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Log.e(TAG, "onSpeakBegin");
        }

        @Override
        public void onSpeakPaused() {
            Log.e(TAG, "onSpeakPaused");
        }

        @Override
        public void onSpeakResumed() {
            Log.e(TAG, "onSpeakResumed");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            Log.e(TAG, "onBufferProgress");
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            if (percent == 100) {
                Log.e(TAG, "onSpeakProgress percent: " + percent);
            }
        }

        @Override
        public void onEvent(int eventType, int i1, int i2, Bundle obj) {
            Log.d(TAG, "onEvent eventType: " + eventType);
        }

        // After a successful utterance with an id, the JavaScript callback gets a null payload and
        // the id is cleared. On error the id is cleared without any callback.
        @Override
        public void onCompleted(SpeechError speechError) {
            if (speechError == null) {
                Log.e(TAG, "onCompleted mId:  " + mId);
                if (!TextUtils.isEmpty(mId)) {
                    FirefoxController.getInstance().callbackJsFunction(mId, null);
                    mId = "";
                }
            } else {
                Log.e(TAG, speechError.getPlainDescription(true));
                mId = "";
            }
        }
    };

    /**
     * System TTS is torn down only when mTts exists. mInstance is cleared, so the next
     * getInstance builds a fresh engine.
     */
    public void onDestroy() {
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();

            mSystemTts.removeOnSpeechSynthesizerListener(mSystemTtsListener);
            XzhdSpeechSynthesizer.destroy();
        }
        mInstance = null;


    }


    /// 系统-SystemTTS
    private XzhdSpeechSynthesizer mSystemTts;

    /**
     * The system engine's completion is only logged, so no JavaScript callback comes from it.
     */
    private XzhdSpeechSynthesizer.OnSpeechSynthesizerListener mSystemTtsListener = new XzhdSpeechSynthesizer.OnSpeechSynthesizerListener() {
        @Override
        public void finished(String id) {
            Log.e(TAG, "finished");
        }
    };
}
