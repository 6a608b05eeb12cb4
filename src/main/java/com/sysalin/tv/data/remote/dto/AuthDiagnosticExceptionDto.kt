/*
 * Carries an exception's class name, optional message, cause chain and stack trace, each mapped to
 * a same-named JSON key.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthDiagnosticExceptionDto(
    @param:Json(name = "className") val className: String,
    @param:Json(name = "message") val message: String?,
    @param:Json(name = "causeChain") val causeChain: List<String>,
    @param:Json(name = "stackTrace") val stackTrace: String
)
