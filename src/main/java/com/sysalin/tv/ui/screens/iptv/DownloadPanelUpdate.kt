/*
 * Downloads and installs a panel update, driven by Compose state that the screen reads back. It
 * stops early when there is no update or a download was not requested. On Android O and later
 * without install permission, it records the version and opens settings instead. Otherwise it
 * marks itself busy, reports progress and turns any non-cancellation error into a failure message.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.DeviceCompat
import java.util.concurrent.CancellationException
import org.json.JSONObject

internal suspend fun downloadPanelUpdate(
    context: Context,
    update: MutableState<JSONObject?>,
    startDownload: MutableState<Int>,
    busy: MutableState<Boolean>,
    awaitingInstallPermission: MutableState<Boolean>,
    failure: MutableState<String?>,
    progress: MutableFloatState,
) {
    val info = readUpdate(update) ?: return
    // A startDownload of 0 means no download was requested, and busy blocks a second run while one
    // is in progress.
    if (readStartDownload(startDownload) == 0 || readBusy(busy)) return
    // Before Android O there is no per-app install permission to check, so the download goes
    // straight ahead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        !context.packageManager.canRequestPackageInstalls()
    ) {
        writeAwaitingInstallPermission(awaitingInstallPermission, true)
        // Remember the pending version so the download can resume after returning from settings.
        context.getSharedPreferences("panel_update", Context.MODE_PRIVATE)
            .edit()
            .putInt("resume_code", info.optInt("version_code"))
            .apply()
        // The returned flag picks the message: a direct instruction if settings opened, or the
        // device-specific hint otherwise.
        val opened = DeviceCompat.openUnknownSourcesSettings(context)
        writeFailure(
            failure,
            if (opened) "Ative \"Permitir desta fonte\" para o TurboX. O download começa sozinho ao voltar."
            else DeviceCompat.unknownSourcesHint(context) +
                " Depois volte e toque em \"Tentar de novo\"."
        )
        return
    }
    writeBusy(busy, true)
    writeFailure(failure, null)
    // Progress is set to -1 until installPanelUpdate reports its first fraction.
    writeProgress(progress, -1f)
    try {
        installPanelUpdate(
            context,
            info.optString("apk_url"),
            info.optInt("version_code"),
            { writeProgress(progress, it) }
        )
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops, rather than being shown as a
        // failure.
        throw error
    } catch (error: Exception) {
        writeFailure(failure, error.message ?: "Não foi possível baixar a atualização.")
    } finally {
        // Busy is cleared on success, failure or cancellation, or the early busy check would block
        // every later attempt.
        writeBusy(busy, false)
    }
}
