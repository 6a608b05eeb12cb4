package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.iptv.DeviceCompat
import java.io.File
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * The panel's app update, run by PanelAccountOverlay each time a download is requested: the
 * download and install of downloadPanelUpdate, on the overlay's states.
 */
internal suspend fun runStartDownload(
    context: Context,
    updateState: MutableState<JSONObject?>,
    downloadRequest: MutableState<Int>,
    downloadInProgress: MutableState<Boolean>,
    unknownSourcesPending: MutableState<Boolean>,
    updateError: MutableState<String?>,
    downloadProgress: MutableFloatState,
) = downloadPanelUpdate(
    context, updateState, downloadRequest, downloadInProgress, unknownSourcesPending, updateError, downloadProgress,
)

internal fun readUpdate(update: MutableState<JSONObject?>): JSONObject? = update.value

internal fun readStartDownload(startDownload: MutableState<Int>): Int = startDownload.value

internal fun readBusy(busy: MutableState<Boolean>): Boolean = busy.value

internal fun writeAwaitingInstallPermission(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun writeFailure(failure: MutableState<String?>, message: String?) {
    failure.value = message
}

internal fun writeBusy(busy: MutableState<Boolean>, value: Boolean) {
    busy.value = value
}

/** -1 while the size is unknown, else 0..1. */
internal fun writeProgress(progress: MutableFloatState, value: Float) {
    progress.floatValue = value
}

/** Opens the screen where installing from this source is allowed; false when none opened. */
internal fun installerOpened(context: Context): Boolean = DeviceCompat.openUnknownSourcesSettings(context)

/** Hands the downloaded APK to the system installer; false when no installer opened. */
internal fun installerOpenedFor(context: Context, apk: File): Boolean = DeviceCompat.openPackageInstaller(
    context,
    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apk),
)

/**
 * Moves focus to the dialog's first button once it is laid out. On the home screen the rows
 * below are still taking focus as they load, so the request waits a little longer there.
 */
internal suspend fun requestInitialFocus(isHome: Boolean, primaryFocus: FocusRequester) {
    delay(if (isHome) 250L else 80L)
    runCatching { primaryFocus.requestFocus() }
}
