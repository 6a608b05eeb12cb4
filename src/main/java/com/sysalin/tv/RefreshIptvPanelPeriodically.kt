package com.sysalin.tv

import kotlinx.coroutines.delay

internal suspend fun MainActivity.refreshIptvPanelPeriodically() {
    // Refresh the panel config every 30 seconds while an IPTV session exists; failures are ignored.
    while (true) {
        // The session is checked before each refresh, so the loop ends within one 30-second wait
        // after it clears.
        if (iptvSessionStore.session.value == null) return
        runCatching {
            if (panelApi.configured) panelApi.refreshConfig()
        }
        delay(30_000)
    }
}
