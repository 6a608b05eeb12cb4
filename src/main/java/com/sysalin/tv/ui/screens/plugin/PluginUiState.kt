package com.sysalin.tv.ui.screens.plugin

import android.graphics.Bitmap
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo

/**
 * The installed plugin repositories and their scrapers; [isLoading] while a repository is re-read.
 * While QR mode is on, the phone editor's address and QR code, and a change from the phone that
 * waits for confirmation.
 */
data class PluginUiState(
    val repositories: List<PluginRepository> = emptyList(),
    val scrapers: List<ScraperInfo> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val isQrModeActive: Boolean = false,
    val qrCodeBitmap: Bitmap? = null,
    val serverUrl: String? = null,
    val pendingRepoChange: PendingRepoChangeInfo? = null,
)
