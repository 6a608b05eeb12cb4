/*
 * Toggles reuse of the last stream link by saving the opposite of the flag in the passed settings.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

suspend fun toggleStreamReuseLastLink(model: PlaybackSettingsViewModel, settings: PlayerSettings) {
    model.setStreamReuseLastLinkEnabled(!settings.streamReuseLastLinkEnabled)
}
