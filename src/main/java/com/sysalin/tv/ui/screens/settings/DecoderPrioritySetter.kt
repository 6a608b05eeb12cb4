/*
 * Holds a decoder priority and applies it to a given view model through setDecoderPriority when
 * invoked.
 */
package com.sysalin.tv.ui.screens.settings

internal class DecoderPrioritySetter(
    val priority: Int
) : suspend (PlaybackSettingsViewModel) -> Unit {

    override suspend fun invoke(model: PlaybackSettingsViewModel) {
        model.setDecoderPriority(priority)
    }
}
