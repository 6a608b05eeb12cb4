/*
 * Reads and writes AuthDiagnosticTerminalDto as a JSON object in which status and reason are
 * required non-null strings and the other three fields are optional. The constructor fetches three
 * adapters once from the given Moshi, and failingEndpoint and networkErrorFamily share the
 * nullable String adapter. fromJson collects fields in any order into nullable locals and checks
 * the required ones only after endObject. toJson writes the five names in table order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthDiagnosticTerminalDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthDiagnosticTerminalDto>() {
    private val options = JsonReader.Options.of(
        "status",
        "reason",
        "failingEndpoint",
        "httpStatus",
        "networkErrorFamily"
    )

    /**
     * Both status and reason are read through this adapter, and each use turns a null result into
     * an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "failingEndpoint")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "httpStatus")

    override fun fromJson(reader: JsonReader): AuthDiagnosticTerminalDto {
        var status: String? = null
        var reason: String? = null
        var failingEndpoint: String? = null
        var httpStatus: Int? = null
        var networkErrorFamily: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "status": null fails immediately with an unexpected-null error. This
                // is a different error from the missing-property error raised after the loop.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
                2 -> failingEndpoint = nullableStringAdapter.fromJson(reader)
                3 -> httpStatus = nullableIntAdapter.fromJson(reader)
                4 -> networkErrorFamily = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // Required fields are checked only here, status before reason. For example, {"reason":"x"}
        // is read completely and then fails because status is missing.
        return AuthDiagnosticTerminalDto(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
            failingEndpoint = failingEndpoint,
            httpStatus = httpStatus,
            networkErrorFamily = networkErrorFamily
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthDiagnosticTerminalDto?) {
        // Writing a null DTO is refused, so callers that need nullable output must wrap the
        // adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.name("failingEndpoint")
        nullableStringAdapter.toJson(writer, value.failingEndpoint)
        writer.name("httpStatus")
        nullableIntAdapter.toJson(writer, value.httpStatus)
        writer.name("networkErrorFamily")
        nullableStringAdapter.toJson(writer, value.networkErrorFamily)
        writer.endObject()
    }

    /**
     * Returns the fixed label GeneratedJsonAdapter(AuthDiagnosticTerminalDto), which does not
     * depend on any instance state.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter").append('(').append("AuthDiagnosticTerminalDto").append(')')
    }
}
