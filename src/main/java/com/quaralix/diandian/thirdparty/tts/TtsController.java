/*
 * A lazily created singleton that builds a TextToSpeech on the application context and registers
 * itself for the init callback. Until onInit reports success, startSpeaking stores only the latest
 * text, so earlier waiting text is replaced, not queued. If init fails, ready stays false and
 * every later text is only stored.
 */
package com.quaralix.diandian.thirdparty.tts;

import android.speech.tts.TextToSpeech;

import com.quaralix.diandian.utils.MyApp;
import com.huage.utils.LogUtils;

import java.util.Locale;

/**
 * Speaks order news aloud through Android's TextToSpeech. Text given before the engine is ready
 * is spoken once it is.
 */
public class TtsController implements TextToSpeech.OnInitListener {
    private static TtsController instance;
    private TextToSpeech textToSpeech;
    private boolean ready;
    private String pendingText;

    private TtsController() {
        textToSpeech = new TextToSpeech(MyApp.getInstance(), this);
    }

    public static synchronized TtsController getInstance() {
        if (instance == null) {
            instance = new TtsController();
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            LogUtils.i("TextToSpeech init failed: " + status);
            return;
        }
        textToSpeech.setLanguage(Locale.CHINA);
        ready = true;
        if (pendingText != null) {
            speak(pendingText);
            pendingText = null;
        }
    }

    public void startSpeaking(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (ready) {
            speak(text);
        } else {
            pendingText = text;
        }
    }

    private void speak(String text) {
        // QUEUE_ADD plays the text after whatever is already speaking instead of cutting it off.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
    }
}
