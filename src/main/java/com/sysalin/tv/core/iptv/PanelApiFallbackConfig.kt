package com.sysalin.tv.core.iptv

import org.json.JSONObject

/** Config pela rota de fallback get_config. Retorna null em falha. */
internal suspend fun PanelApi.fallbackConfigDeferred(): JSONObject? = runCatching {
    // Only mac is sent here, with no device_type, unlike get_dns.
    route(
        "get_config",
        mapOf("mac" to sessionStore.deviceId),
    )
}.getOrNull()
