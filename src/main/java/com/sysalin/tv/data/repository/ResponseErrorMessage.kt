package com.sysalin.tv.data.repository

import retrofit2.Response

/** "HTTP 404 Not Found", or just the code when the server sent no reason phrase. */
internal val Response<*>.errorMessage: String
    get() = message().takeIf { it.isNotBlank() }?.let { "HTTP ${code()} $it" } ?: "HTTP ${code()}"
