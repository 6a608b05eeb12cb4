/*
 * Fetches the panel config once and copies its logo URL and its support QR payload and URL into
 * Compose state.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.runtime.MutableState

import com.sysalin.tv.ui.screens.iptv.PanelSupportQrInfo

import java.util.concurrent.CancellationException

internal suspend fun loadSettingsPanelLogoAndQr(
    iptvModel: IptvNavViewModel,
    settingsPanelLogo: MutableState<String?>,
    settingsSupportQr: MutableState<PanelSupportQrInfo?>
) {
    try {
        val config = iptvModel.panelApi.config()
        settingsPanelLogo.value = config.logoUrl
        settingsSupportQr.value = PanelSupportQrInfo(config.qrCodePayload, config.qrCodeUrl)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates; the generic catch below would
        // otherwise swallow it.
        throw e
    } catch (e: Exception) {
        // Logo and support QR stay unchanged when the panel config can't be loaded.
    }
}
