/*
 * Turns resolution matching off by always passing false to its setter.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.clearResolutionMatching() {
    setResolutionMatchingEnabled(false)
}
