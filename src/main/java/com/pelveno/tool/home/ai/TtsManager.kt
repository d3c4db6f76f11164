/*
 * Wraps one TextToSpeech engine that reads chat replies aloud and reports progress through a
 * TtsCallback. setCallback creates the engine. Its start-up result arrives in handleInit, which
 * picks a language, sets available and installs a progress listener that posts its events to the
 * main thread. speak and stop set the speaking flag that isSpeaking reports, and the progress
 * listener clears it when an utterance ends or fails. release shuts the engine down, and speak
 * then does nothing until setCallback is called again.
 */
package com.pelveno.tool.home.ai

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.pelveno.tool.R
import java.util.Locale

/**
 * Reads AI replies aloud through Android's TextToSpeech. The engine is started when the callback
 * is set; speech is available once it reports ready with a language it can speak.
 */
class TtsManager(private val context: Context) {

    interface TtsCallback {
        /** A reply was handed to the engine. */
        fun onTtsStart()
        /** The engine began speaking. */
        fun onResponseStart()
        /** The engine finished speaking. */
        fun onRequestFinished()
        fun onError(error: String)
    }

    private var tts: TextToSpeech? = null
    private var callback: TtsCallback? = null
    /**
     * Set only by handleInit and cleared by release.
     */
    private var available = false
    private var speaking = false
    /**
     * Progress events arrive on the engine's thread; posting through this handler moves the
     * speaking updates and callbacks onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setCallback(callback: TtsCallback) {
        this.callback = callback
        // Passes the application context so the engine holds no activity; readiness is reported
        // later, through handleInit.
        tts = TextToSpeech(context.applicationContext, TtsInitListener(this, callback))
    }

    fun isAvailable(): Boolean = available

    fun isSpeaking(): Boolean = speaking

    fun speak(text: String) {
        val engine = tts ?: return
        speaking = true
        // QUEUE_FLUSH drops whatever is being read, so a new reply replaces the current one.
        // Because the utterance id is fixed, progress events cannot tell replies apart.
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "ai_chat_reply")
        callback?.onTtsStart()
    }

    fun stop() {
        // Cleared at once, without waiting for a progress event.
        speaking = false
        tts?.stop()
    }

    /**
     * Afterwards tts is null, so speak and stop do nothing until setCallback builds a new engine.
     */
    fun release() {
        stop()
        tts?.shutdown()
        tts = null
        available = false
    }

    companion object {
        /** The engine's start-up result: ready with the device language (else English), or an error. */
        @JvmStatic
        fun handleInit(status: Int, callback: TtsCallback, manager: TtsManager) {
            val engine = manager.tts
            // A failed start-up, or an engine already released (tts null), leaves speech
            // unavailable and is reported through onError.
            if (status != TextToSpeech.SUCCESS || engine == null) {
                manager.available = false
                callback.onError(manager.context.getString(R.string.toast_tts_unavailable))
                return
            }
            // Worked case: if the device locale returns LANG_NOT_SUPPORTED, English is tried next.
            // If English then returns LANG_MISSING_DATA, available stays false and no error is
            // reported.
            var result = engine.setLanguage(Locale.getDefault())
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                result = engine.setLanguage(Locale.ENGLISH)
            }
            manager.available = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED
            engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    manager.mainHandler.post { callback.onResponseStart() }
                }

                // speaking is cleared before the callback runs, so isSpeaking already returns
                // false inside onRequestFinished.
                override fun onDone(utteranceId: String?) {
                    manager.mainHandler.post {
                        manager.speaking = false
                        callback.onRequestFinished()
                    }
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    manager.mainHandler.post {
                        manager.speaking = false
                        callback.onError(manager.context.getString(R.string.toast_tts_unavailable))
                    }
                }
            })
        }
    }
}
