/*
 * Bundles the arguments of either a voice-search start or a profile selection into one no-argument
 * function object, so the call can be made later by invoking it. Each constructor sets classId and
 * stores its arguments in the same set of fields. invoke casts those fields back to the types the
 * matching constructor received and forwards them.
 */
package com.sysalin.tv.ui.screens.search

import android.content.Context
import android.speech.SpeechRecognizer
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.screens.profile.selectProfile

// Shared by two callbacks: classId 0 starts voice search, any other value selects a profile
class SearchScreenLambda63 : () -> Any? {
    /**
     * Only the constructors set this: the profile constructor writes 1 and the voice-search
     * constructor writes 0. invoke branches on it.
     */
    val classId: Int
    val recognizer: Any?
    val speechIntent: Any?
    val startMicPulse: Boolean
    val isMicActive: MutableState<*>
    val isListening: MutableState<*>
    val micLocales: Any?
    val speechRecognitionLauncher: Any?
    val micPulseScale: Any?

    constructor(
        function: (UserProfile) -> Unit,
        profile: UserProfile,
        flag: Boolean,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>
    ) {
        // In this form the fields hold profile arguments, whatever their names say: recognizer
        // holds the callback, speechIntent the profile, and micLocales, speechRecognitionLauncher
        // and micPulseScale the third to fifth states.
        classId = 1
        recognizer = function
        speechIntent = profile
        startMicPulse = flag
        isMicActive = firstState
        isListening = secondState
        micLocales = thirdState
        speechRecognitionLauncher = fourthState
        micPulseScale = fifthState
    }

    constructor(
        startMicPulse: Boolean,
        recognizer: SpeechRecognizer,
        speechIntent: Context,
        micLocales: String,
        speechRecognitionLauncher: ManagedActivityResultLauncher<*, *>,
        isMicActive: MutableState<*>,
        isListening: MutableState<*>,
        micPulseScale: () -> Unit
    ) {
        classId = 0
        this.startMicPulse = startMicPulse
        this.recognizer = recognizer
        this.speechIntent = speechIntent
        this.micLocales = micLocales
        this.speechRecognitionLauncher = speechRecognitionLauncher
        this.isMicActive = isMicActive
        this.isListening = isListening
        this.micPulseScale = micPulseScale
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch reads the fields exactly as the constructor for its classId wrote them. That
        // is why the unchecked casts line up; any other pairing would throw ClassCastException on
        // invoke.
        return when (classId) {
            0 -> startVoiceSearch(
                startMicPulse,
                recognizer as SpeechRecognizer,
                speechIntent as Context,
                micLocales as String,
                speechRecognitionLauncher as ManagedActivityResultLauncher<*, *>,
                isMicActive,
                isListening,
                micPulseScale as () -> Unit
            )
            else -> selectProfile(
                recognizer as (UserProfile) -> Unit,
                speechIntent as UserProfile,
                startMicPulse,
                isMicActive,
                isListening,
                micLocales as MutableState<*>,
                speechRecognitionLauncher as MutableState<*>,
                micPulseScale as MutableState<*>
            )
        }
    }

}
