/*
 * Adds a suspending view-model extension that passes the chosen render type straight to
 * setLibassRenderType.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.LibassRenderType

suspend fun PlaybackSettingsViewModel.applySubtitleRenderType(renderType: LibassRenderType) {
    setLibassRenderType(renderType)
}
