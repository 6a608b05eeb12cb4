package com.sysalin.tv.testutil

import java.util.concurrent.atomic.AtomicReference

/** A loopback account whose REST table holds one list of profile documents: a write replaces it, a read returns it. */
fun profileBlobServer(): LoopbackServer {
    val stored = AtomicReference("[]")
    return LoopbackServer { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            exchange.requestURI.path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
            exchange.requestMethod == "GET" -> 200 to stored.get()
            else -> {
                stored.set(if (body.trim().startsWith("[")) body else "[$body]")
                201 to ""
            }
        }
    }
}
