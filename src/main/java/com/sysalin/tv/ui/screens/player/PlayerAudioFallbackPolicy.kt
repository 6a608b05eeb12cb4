/*
 * Chooses the next audio fallback step, escalating from safe audio to forced PCM to disabled
 * audio.
 */
package com.sysalin.tv.ui.screens.player

internal object PlayerAudioFallbackPolicy {
    enum class Step {
        SAFE_AUDIO,
        FORCE_PCM,
        DISABLE_AUDIO
    }

    fun nextStep(
        safeAudioActive: Boolean,
        pcmForced: Boolean,
        audioDisabled: Boolean
    ): Step? {
        // The earliest step whose flag is unset wins, even if later flags are set; once all three
        // are set, the result is null.
        return when {
            !safeAudioActive -> Step.SAFE_AUDIO
            !pcmForced -> Step.FORCE_PCM
            !audioDisabled -> Step.DISABLE_AUDIO
            else -> null
        }
    }
}
