/*
 * Converts AuthDiagnosticNetworkDto to and from JSON through Moshi. fromJson reads each of the
 * seven keys into a nullable local, ignores unknown keys, and builds the DTO after the object
 * closes, supplying the same defaults the data class declares. toJson writes every field in
 * declaration order. Value adapters are resolved once from the Moshi instance and shared across
 * fields of the same type.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthDiagnosticNetworkDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthDiagnosticNetworkDto>() {
    /**
     * The position of each name is the index that selectName returns and that the branches in
     * fromJson match on, so reordering these strings changes which branch reads which key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "phase",
        "host",
        "inetAddresses",
        "proxy",
        "protocol",
        "durationMs",
        "message",
    )

    /**
     * Only phase uses this adapter, and a JSON null is rejected after reading.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phase")

    /**
     * Shared by host, proxy, protocol and message, and it passes JSON null through as Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "host")

    /**
     * Types.newParameterizedType builds the List<String> type so that Moshi can pick an element
     * adapter for the address strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "inetAddresses",
        )

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "durationMs")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AuthDiagnosticNetworkDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthDiagnosticNetworkDto {
        var phase: String? = null
        var host: String? = null
        var inetAddresses: List<String>? = null
        var proxy: String? = null
        var protocol: String? = null
        var durationMs: Long? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys have their name and value skipped so that the loop stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> phase = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phase", "phase", reader)
                1 -> host = nullableStringAdapter.fromJson(reader)
                // An explicit null throws, but a missing key becomes an empty list below:
                // {"phase":"dns"} gives inetAddresses = [], while
                // {"phase":"dns","inetAddresses":null} fails.
                2 -> inetAddresses = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inetAddresses", "inetAddresses", reader)
                3 -> proxy = nullableStringAdapter.fromJson(reader)
                4 -> protocol = nullableStringAdapter.fromJson(reader)
                5 -> durationMs = nullableLongAdapter.fromJson(reader)
                6 -> message = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required and default handling happens here, after the whole object has been consumed, so
        // a missing phase is reported only at the end of the object.
        return AuthDiagnosticNetworkDto(
            phase = phase ?: throw Util.missingProperty("phase", "phase", reader),
            host = host,
            inetAddresses = inetAddresses ?: emptyList(),
            proxy = proxy,
            protocol = protocol,
            durationMs = durationMs,
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthDiagnosticNetworkDto?) {
        if (value_ == null) {
            // A null DTO is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phase")
        stringAdapter.toJson(writer, value_.phase)
        writer.name("host")
        nullableStringAdapter.toJson(writer, value_.host)
        writer.name("inetAddresses")
        // The list is always written, as [] when it is empty.
        listOfStringAdapter.toJson(writer, value_.inetAddresses)
        writer.name("proxy")
        nullableStringAdapter.toJson(writer, value_.proxy)
        writer.name("protocol")
        nullableStringAdapter.toJson(writer, value_.protocol)
        writer.name("durationMs")
        // Null optional fields are left out by Moshi's JsonWriter unless serializeNulls is
        // enabled.
        nullableLongAdapter.toJson(writer, value_.durationMs)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
