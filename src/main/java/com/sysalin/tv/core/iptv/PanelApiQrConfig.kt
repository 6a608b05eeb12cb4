package com.sysalin.tv.core.iptv

import org.json.JSONObject

/** Configuração pelo fluxo de QR code. */
internal suspend fun PanelApi.qrConfigDeferred(): JSONObject? = fetchQrCodeConfig()
