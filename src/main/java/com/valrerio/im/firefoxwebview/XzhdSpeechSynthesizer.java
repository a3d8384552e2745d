/*
 * Wraps Android's TextToSpeech behind an optional singleton. init creates the engine, which is the
 * system default unless an engine package name is given, and attaches a progress listener. That
 * listener's onDone fans out to the registered OnSpeechSynthesizerListeners. onInit sets the
 * Chinese locale once the engine reports success. destroy shuts the engine down and clears the
 * singleton so the next getInstance(context) rebuilds it, and changeTtsEngine swaps engines while
 * keeping the listeners.
 */
package com.valrerio.im.firefoxwebview;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class XzhdSpeechSynthesizer implements TextToSpeech.OnInitListener {
    private TextToSpeech mTextToSpeech;

    private static final String TAG = "XzhdSpeechSynthesizer";
    private static XzhdSpeechSynthesizer instance;

    private List<OnSpeechSynthesizerListener> onSpeechSynthesizerListeners = new CopyOnWriteArrayList<>();

    /**
     * The public constructor makes an independent engine that is not the one getInstance returns.
     */
    public XzhdSpeechSynthesizer(Context context) {
        init(context);
    }

    public static XzhdSpeechSynthesizer getInstance(Context context) {
        // A null context never creates anything, so getInstance() returns null before the first
        // creation with a context.
        if (context != null) {
            if (instance == null) {
                instance = new XzhdSpeechSynthesizer(context);
            }
        }

        return instance;
    }

    public static XzhdSpeechSynthesizer getInstance() {
        return getInstance(null);
    }

    public static void destroy() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    /**
     * Duplicates are allowed. onDone iterates a snapshot of the list from the TTS callback thread,
     * so listeners may be added or removed meanwhile, even from finished.
     */
    public void addOnSpeechSynthesizerListener(OnSpeechSynthesizerListener listener) {
        onSpeechSynthesizerListeners.add(listener);
    }

    public void removeOnSpeechSynthesizerListener(OnSpeechSynthesizerListener listener) {
        onSpeechSynthesizerListeners.remove(listener);
    }

    public void init(Context context) {
        init(context, null);
    }

    public void init(Context context, String speechEngine) {
        // This does nothing if an engine already exists, which is why changeTtsEngine calls
        // shutdown first.
        if (mTextToSpeech == null) {
            if (speechEngine != null && speechEngine.length() > 0) {
                mTextToSpeech = new TextToSpeech(context, this, speechEngine);
            } else {
                mTextToSpeech = new TextToSpeech(context, this);
            }

            // The listener is attached right after construction, before onInit reports readiness.
            mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    // Only successful completions reach listeners; errors and stops notify no one.
                    if (!onSpeechSynthesizerListeners.isEmpty()) {
                        for (OnSpeechSynthesizerListener listener : onSpeechSynthesizerListeners) {
                            listener.finished(utteranceId);
                        }
                    }
                }

                @Override
                public void onError(String utteranceId) {
                }

                // These overrides only delegate to the base class and add no behavior.
                @Override
                public void onError(String utteranceId, int errorCode) {
                    super.onError(utteranceId, errorCode);
                }

                @Override
                public void onStop(String utteranceId, boolean interrupted) {
                    super.onStop(utteranceId, interrupted);
                }

                @Override
                public void onBeginSynthesis(String utteranceId, int sampleRateInHz, int audioFormat, int channelCount) {
                    super.onBeginSynthesis(utteranceId, sampleRateInHz, audioFormat, channelCount);
                }

                @Override
                public void onAudioAvailable(String utteranceId, byte[] audio) {
                    super.onAudioAvailable(utteranceId, audio);
                }

                @Override
                public void onRangeStart(String utteranceId, int start, int end, int frame) {
                    super.onRangeStart(utteranceId, start, end, frame);
                }
            });
        }
    }

    @Override
    public void onInit(int status) {
        // On failure the locale is left as the engine default.
        if (status == TextToSpeech.SUCCESS) {
            if (mTextToSpeech != null) {
                mTextToSpeech.setLanguage(Locale.CHINA);
            }
        }
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops whatever is playing or queued before this text.
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void speak(String text, String utteranceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    /**
     * QUEUE_ADD plays the text after anything already queued, and the id is what listeners later
     * receive in finished.
     */
    public void speakAppend(String text, String utteranceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, map);
    }

    public void speakAppend(String text) {
        if (mTextToSpeech != null) {
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }

    public void stop() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    public void setSpeed(float rate) {
        if (mTextToSpeech != null) {
            mTextToSpeech.setSpeechRate(rate);
        }
    }

    public void setPitch(float pitch) {
        if (mTextToSpeech != null) {
            mTextToSpeech.setPitch(pitch);
        }
    }

    /**
     * Adds "label;name" entries to the caller's list. The name part is the engine package name
     * that changeTtsEngine accepts. With no engine, the list is left unchanged.
     */
    public void getTtsEngines(List<String> engineInfoList) {
        if (mTextToSpeech != null) {
            List<TextToSpeech.EngineInfo> engines = mTextToSpeech.getEngines();
            for (TextToSpeech.EngineInfo engine : engines) {
                engineInfoList.add(engine.label + ";" + engine.name);
            }


        }
    }

    /**
     * Nulling the field lets init build a new engine afterwards.
     */
    private void shutdown() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
    }

    /**
     * Registered listeners survive the swap, and the progress listener is attached again by init.
     */
    public void changeTtsEngine(Context context, String speechEngine) {
        shutdown();

        init(context, speechEngine);
    }

    public interface OnSpeechSynthesizerListener {
        void finished(String id);
    }
}
