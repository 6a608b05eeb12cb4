/*
 * Packs eight parameterless bodies into one Function0 type: invoke runs the body chosen by classId
 * and returns its result. Any classId outside 0 through 6 falls through to
 * initialSubtitleTabState, and nothing but classId is stored.
 */
package com.sysalin.tv.ui.screens.player

import kotlin.jvm.functions.Function0

// Holder for capture-free lambdas; classId selects which body runs.
class AudioSelectionOverlayLambda0(@JvmField val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> initialAudioTabState()
            1 -> PlayerRuntimeControllerInitializationInitializePlayer2.defaultPlayerValue()
            2 -> initialAudioControlState()
            3 -> PlayerMediaSourceFactory.defaultMediaSourceValue()
            4 -> PlayerPlaybackNetworking.createPlaybackHttpClient()
            5 -> PlayerPlaybackNetworking.createPlaybackDataSourceFactory()
            6 -> PlayerPlaybackNetworking.createPlaybackUserAgent()
            else -> initialSubtitleTabState()
        }
    }
}
