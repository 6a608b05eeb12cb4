/*
 * Callable only from a coroutine, since it suspends on the view model's auto-play source setter.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.StreamAutoPlaySource

suspend fun applyStreamAutoPlaySource(model: PlaybackSettingsViewModel, source: StreamAutoPlaySource) = model.setStreamAutoPlaySource(source)
