/*
 * Text-to-speech init listener that passes the engine's status code, with the stored callback and
 * manager, to TtsManager's static handleInit, which handles the result.
 */
package com.pelveno.tool.home.ai;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsManager manager;
    public final TtsManager.TtsCallback callback;

    public TtsInitListener(TtsManager ttsManager, TtsManager.TtsCallback ttsCallback) {
        manager = ttsManager;
        callback = ttsCallback;
    }

    @Override
    // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int status) {
        TtsManager ttsManager = manager;
        TtsManager.handleInit(status, callback, ttsManager);
    }
}
