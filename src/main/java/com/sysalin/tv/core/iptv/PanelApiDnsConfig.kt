package com.sysalin.tv.core.iptv

import org.json.JSONObject

/** Config pela rota get_dns. Retorna null em falha. */
internal suspend fun PanelApi.dnsConfigDeferred(): JSONObject? = runCatching {
    // Any exception, including the activation block, is turned into null here.
    route(
        "get_dns",
        mapOf(
            "mac" to sessionStore.deviceId,
            "device_type" to deviceType,
        ),
    )
}.getOrNull()
