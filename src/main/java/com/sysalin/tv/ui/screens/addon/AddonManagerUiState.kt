package com.sysalin.tv.ui.screens.addon

import android.graphics.Bitmap
import com.sysalin.tv.domain.model.Addon

/**
 * The addon manager screen: the installed list (loading until the repository's first emission),
 * the install field and its progress, and the last error; while QR mode is on, the web editor's
 * address and its QR code, and a change sent from the phone that waits for confirmation; a short
 * message about the last change.
 */
data class AddonManagerUiState(
    val installedAddons: List<Addon> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null,
    val installUrl: String = "",
    val isInstalling: Boolean = false,
    val isQrModeActive: Boolean = false,
    val qrCodeBitmap: Bitmap? = null,
    val serverUrl: String? = null,
    val pendingChange: PendingChangeInfo? = null,
    val transientMessage: String? = null,
    val transientMessageIsError: Boolean = false,
)
