/*
 * Forwards a parallel connection count to the view model without checking its range.
 */
package com.sysalin.tv.ui.screens.settings

private suspend fun PlaybackSettingsViewModel.setParallelConnectionCount(count: Int) {
    setParallelConnectionCount(count)
}
