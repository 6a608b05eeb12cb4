package com.sysalin.tv.core.network

/**
 * Turns a backend URL into the realtime socket URL at `/realtime/v1`; an `https://` or `http://`
 * scheme becomes `wss://` or `ws://`, any other prefix is kept as it is.
 */
fun realtimeUrl(backendUrl: String): String {
    var base = backendUrl.trimEnd('/')
    if (base.startsWith("https://", ignoreCase = true)) {
        base = "wss://" + base.substring(8)
    } else if (base.startsWith("http://", ignoreCase = true)) {
        base = "ws://" + base.substring(7)
    }
    return "$base/realtime/v1?sysalin_realtime=1"
}
