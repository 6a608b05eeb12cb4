/*
 * Turns speech recognizer callbacks into search screen state. It drives a 0..1 microphone level
 * while listening and resets listening state when recognition ends either way. It shows a short
 * toast for most errors and hands the top recognized phrase to the current voice query callback.
 */
package com.sysalin.tv.ui.screens.search

import android.content.Context
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private class VoiceRecognitionListener(
    private val voiceRmsLevelState: MutableState<Float>,
    private val context: Context,
    private val strVoiceNoSpeech: String,
    private val strVoiceMicPermission: String,
    private val strVoiceFailed: String,
    private val isVoiceListeningState: MutableState<Boolean>,
    private val onVoiceQueryResultState: State<(String) -> Unit>,
) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) = Unit
            override fun onBeginningOfSpeech() = Unit
            /**
             * For example, rmsdB 4 gives (4 + 2) / 12 = 0.5, and anything below -2 or above 10 is
             * clamped to 0 or 1.
             */
            override fun onRmsChanged(rmsdB: Float) {
        // Maps rmsdB from -2..10 onto a 0..1 level.
        voiceRmsLevelState.value = ((rmsdB + 2f) / 12f).coerceIn(0f, 1f)
    }
            override fun onBufferReceived(buffer: ByteArray?) = Unit
            override fun onEndOfSpeech() = Unit
            override fun onError(error: Int) {
                isVoiceListeningState.value = false
                voiceRmsLevelState.value = 0f
                Log.w("SearchScreen", "Voice recognition error: $error")
                // Client and busy errors end silently without a toast. Timeouts and no-match show
                // the no-speech message, missing permission shows the microphone message, and any
                // other code shows the generic failure.
                when (error) {
                    SpeechRecognizer.ERROR_CLIENT,
                    SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> Unit
                    SpeechRecognizer.ERROR_SPEECH_TIMEOUT,
                    SpeechRecognizer.ERROR_NO_MATCH -> {
                        Toast.makeText(context, strVoiceNoSpeech, Toast.LENGTH_SHORT).show()
                    }
                    SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> {
                        Toast.makeText(context, strVoiceMicPermission, Toast.LENGTH_SHORT).show()
                    }
                    else -> Toast.makeText(context, strVoiceFailed, Toast.LENGTH_SHORT).show()
                }
            }
            override fun onResults(results: Bundle?) {
                isVoiceListeningState.value = false
                voiceRmsLevelState.value = 0f
                // A null bundle or empty result list becomes an empty string, which is still
                // passed on. The callback is read from State at call time, so the latest lambda
                // receives it.
                val spokenText = results
                    ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    ?.firstOrNull()
                    .orEmpty()
                    .trim()
                onVoiceQueryResultState.value(spokenText)
            }
            override fun onPartialResults(partialResults: Bundle?) = Unit
            override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
