/*
 * Requests the "config" action of the "auth" route through call, sending the session's device id
 * as "mac" along with the device type.
 */
package com.sysalin.tv.core.iptv

import org.json.JSONObject

internal suspend fun PanelApi.authConfigDeferred(): JSONObject = call(
    route = "auth",
    action = "config",
    query = mapOf(
        "mac" to sessionStore.deviceId,
        "device_type" to deviceType,
    ),
)
