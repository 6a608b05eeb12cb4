package com.sysalin.tv.data.mdblist

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

data class MdbListHttpResponse(
    val status: Int,
    val body: String,
) {
    val isSuccessful: Boolean get() = status in 200..299

    /** The OAuth-style `error` field of an error body, when there is one. */
    fun errorCode(): String? = runCatching {
        (Json.parseToJsonElement(body) as? JsonObject)?.get("error")?.jsonPrimitive?.content
    }.getOrNull()
}
