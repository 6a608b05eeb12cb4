package com.sysalin.tv.ui.screens.settings

/**
 * Float division keeps halves; for example, 5 becomes 2.5 minutes before the end.
 */
suspend fun setNextEpisodeThresholdMinutesBeforeEnd(model: PlaybackSettingsViewModel, value: Int) {
    // Each step of the value is half a unit.
    model.setNextEpisodeThresholdMinutesBeforeEnd(value / 2f)
}
