/*
 * Forwards the integer percent to the view model without halving it.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun setPostPlayMovieThresholdPercent(model: PlaybackSettingsViewModel, percent: Int) {
    model.setPostPlayMovieThresholdPercent(percent)
}
