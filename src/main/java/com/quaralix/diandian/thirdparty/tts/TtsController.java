package com.quaralix.diandian.thirdparty.tts;

import android.speech.tts.TextToSpeech;

import com.blankj.utilcode.util.Utils;
import com.huage.utils.LogUtils;

import java.util.Locale;

/**
 * Speaks short notices (order waiting, driver accepted, ...) through the system text-to-speech.
 * A text asked for before the engine is ready is spoken once it is.
 */
public class TtsController {

    private static TtsController instance;

    private TextToSpeech tts;
    private boolean ready;
    private String pending;

    private TtsController() {
    }

    public static synchronized TtsController getInstance() {
        if (instance == null) {
            instance = new TtsController();
        }
        return instance;
    }

    public void startSpeaking(String text) {
        LogUtils.i("tts: " + text);
        if (tts == null) {
            pending = text;
            tts = new TextToSpeech(Utils.getApp(), status -> {
                ready = status == TextToSpeech.SUCCESS;
                if (ready) {
                    tts.setLanguage(Locale.CHINA);
                    if (pending != null) speak(pending);
                }
                pending = null;
            });
        } else if (ready) {
            speak(text);
        } else {
            pending = text;
        }
    }

    private void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }
}
