/*
 * Stores the opposite of the passed transparentLetterbox value via setTransparentLetterbox.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.toggleTransparentLetterbox(transparentLetterbox: Boolean) {
    setTransparentLetterbox(!transparentLetterbox)
}
