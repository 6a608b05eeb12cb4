package com.sysalin.tv.updater

import com.sysalin.tv.updater.model.AppUpdate
import java.io.File

/**
 * What the update banner and dialogs show: the offered [update], the download (progress 0..1,
 * null when the size is unknown), the APK ready to install, the unknown-sources prompt, and a
 * one-time [feedbackMessage].
 */
data class UpdateUiState(
    val channel: UpdateChannel = UpdateChannel.STABLE,
    val update: AppUpdate? = null,
    val showBanner: Boolean = false,
    val isDownloading: Boolean = false,
    val downloadProgress: Float? = null,
    val downloadedFile: File? = null,
    val showUnknownSourcesDialog: Boolean = false,
    val feedbackMessage: String? = null,
)
