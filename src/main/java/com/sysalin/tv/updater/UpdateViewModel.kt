package com.sysalin.tv.updater

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The in-app update flow: checks the channel for a release newer than the installed 1.1.2 (one
 * the user ignored is not offered), downloads it on request, and installs it, asking for the
 * install-unknown-apps permission first when the app lacks it.
 */
@HiltViewModel
class UpdateViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val updateRepository: UpdateRepository,
    private val updatePreferences: UpdatePreferences,
    private val downloadStore: UpdateDownloadStore,
) : ViewModel() {

    private val _uiState = MutableStateFlow(UpdateUiState())
    val uiState: StateFlow<UpdateUiState> = _uiState.asStateFlow()

    private var installJob: Job? = null

    init {
        viewModelScope.launch { checkForUpdate() }
    }

    private suspend fun checkForUpdate() {
        val channel = updatePreferences.getOrInitializeUpdateChannel()
        _uiState.update { it.copy(channel = channel) }
        val update = updateRepository.getLatestUpdate(channel).getOrNull()
            ?.takeIf { VersionUtils.isRemoteNewer(it.tag, INSTALLED_VERSION) }
            ?.takeIf { it.tag != updatePreferences.ignoredTag.first() }
        val downloaded = update?.let { downloadStore.downloadedFileFor(it) }
        _uiState.update {
            it.copy(
                update = update,
                downloadedFile = downloaded,
                showBanner = update != null && updatePreferences.updateBannerEnabled.first(),
            )
        }
    }

    fun downloadUpdate() {
        val update = _uiState.value.update ?: return
        if (_uiState.value.isDownloading) return
        _uiState.update { it.copy(isDownloading = true, downloadProgress = 0f) }
        viewModelScope.launch {
            val result = downloadStore.download(update) { done, total ->
                _uiState.update { it.copy(downloadProgress = total?.takeIf { t -> t > 0 }?.let { t -> done.toFloat() / t }) }
            }
            _uiState.update { state ->
                result.fold(
                    onSuccess = { state.copy(isDownloading = false, downloadProgress = null, downloadedFile = it) },
                    onFailure = { error ->
                        state.copy(
                            isDownloading = false,
                            downloadProgress = null,
                            feedbackMessage = context.getString(R.string.update_download_failed, error.message ?: error.javaClass.simpleName),
                        )
                    },
                )
            }
        }
    }

    /** Installs the downloaded APK, or first asks for the permission to install apps. */
    fun installUpdateOrRequestPermission() {
        // Pressed again while the APK is still copied into its session: the install under way goes on alone.
        if (installJob?.isActive == true) return
        val file = _uiState.value.downloadedFile
        if (file == null || !file.exists()) {
            downloadUpdate()
            return
        }
        if (!ApkInstaller.canRequestPackageInstalls(context)) {
            _uiState.update { it.copy(showUnknownSourcesDialog = true) }
            return
        }
        // The APK is copied into the install session off the main thread (a large file froze the banner).
        installJob = viewModelScope.launch(Dispatchers.IO) {
            runCatching { ApkInstaller.install(context, file, background = false) }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(feedbackMessage = context.getString(R.string.update_install_failed, error.message ?: error.javaClass.simpleName))
                    }
                }
        }
    }

    /** Opens the system page where the user lets this app install apps. */
    fun openUnknownSourcesSettings() {
        _uiState.update { it.copy(showUnknownSourcesDialog = false) }
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
        runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    fun dismissUnknownSourcesDialog() {
        _uiState.update { it.copy(showUnknownSourcesDialog = false) }
    }

    fun dismissBanner() {
        _uiState.update { it.copy(showBanner = false) }
    }

    fun consumeFeedbackMessage() {
        _uiState.update { it.copy(feedbackMessage = null) }
    }

    private companion object {
        const val INSTALLED_VERSION = "1.1.2"
    }
}
