/*
 * Revalidates the panel session while one exists. It checks once right away and then after every
 * interval, and stops as soon as the session store holds no session.
 */
package com.sysalin.tv

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * 900,000 ms is 15 minutes.
 */
private const val PANEL_KEEPALIVE_INTERVAL_MS = 900_000L

internal suspend fun MainActivity.keepPanelSessionAlive() {
    if (iptvSessionStore.session.value == null) return
    revalidatePanelOnce()
    while (true) {
        delay(PANEL_KEEPALIVE_INTERVAL_MS)
        if (iptvSessionStore.session.value == null) return
        revalidatePanelOnce()
    }
}

private suspend fun MainActivity.revalidatePanelOnce() {
    try {
        panelApi.revalidate()
    } catch (cause: CancellationException) {
        // Cancellation is rethrown so it still ends the loop, while other failures are ignored.
        throw cause
    } catch (_: Exception) {
        // best-effort
    }
}
