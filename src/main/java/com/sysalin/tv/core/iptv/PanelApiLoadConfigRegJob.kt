package com.sysalin.tv.core.iptv

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

/** Registers the device for loadConfig; returns the response, null on failure. */
internal class PanelApiLoadConfigRegJob(private val api: PanelApi) {
    /**
     * Any exception from registerDevice, including cancellation, becomes null here; scope is not
     * used.
     */
    suspend fun run(scope: CoroutineScope): JSONObject? = runCatching {
        api.registerDevice()
    }.getOrNull()
}
