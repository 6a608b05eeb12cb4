package com.sysalin.tv.ui.screens.settings

/**
 * Float division keeps halves; for example, 15 becomes 7.5 and 0 stays 0.
 */
suspend fun setNextEpisodeThresholdPercent(model: PlaybackSettingsViewModel, value: Int) {
    // Each step of the value is half a unit.
    model.setNextEpisodeThresholdPercent(value / 2f)
}
