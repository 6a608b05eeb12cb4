/*
 * Exposes the buffer target size, in megabytes, as a top-level suspend extension.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.setBufferTargetSizeMb(mb: Int) = setBufferTargetSizeMb(mb)
