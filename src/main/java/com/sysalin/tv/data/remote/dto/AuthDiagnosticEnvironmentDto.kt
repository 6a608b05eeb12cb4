/*
 * Describes the sign-in environment a diagnostic report was taken in: the Supabase and TV-login
 * base URLs with their hosts.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both base URLs and reportsBaseUrlConfigured are required, while the host fields may be null.
 */
@JsonClass(generateAdapter = true)
data class AuthDiagnosticEnvironmentDto(
    @Json(name = "supabaseUrl") val supabaseUrl: String,
    @Json(name = "supabaseHost") val supabaseHost: String? = null,
    @Json(name = "tvLoginWebBaseUrl") val tvLoginWebBaseUrl: String,
    @Json(name = "tvLoginHost") val tvLoginHost: String? = null,
    @Json(name = "tvLoginWebHost") val tvLoginWebHost: String? = null,
    @Json(name = "reportsBaseUrlConfigured") val reportsBaseUrlConfigured: Boolean
)

