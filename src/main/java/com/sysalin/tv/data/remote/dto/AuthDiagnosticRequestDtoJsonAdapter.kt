/*
 * Converts AuthDiagnosticRequestDto to and from a JSON object that has a required string-to-string
 * "headers" map and an optional "body" string. The constructor gets one adapter per value type
 * from the given Moshi. fromJson walks the object's names against a fixed option table and
 * collects values into locals before it builds the DTO. toJson writes both names in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthDiagnosticRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthDiagnosticRequestDto>() {
    /**
     * selectName returns each name's position in this table, so 0 means headers and 1 means body.
     * Reordering the names means changing the when branches too.
     */
    private val options = JsonReader.Options.of("headers", "body")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "headers"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): AuthDiagnosticRequestDto {
        var headers: Map<String, String>? = null
        var body: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A headers key that is present but set to JSON null fails here at once. A missing
                // headers key fails only after the object has been closed.
                0 -> headers = mapOfStringStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("headers", "headers", reader)
                1 -> body = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Names outside the table are skipped along with their values, so extra input
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()

        return AuthDiagnosticRequestDto(
            headers = headers ?: throw Util.missingProperty("headers", "headers", reader),
            body = body
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthDiagnosticRequestDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("headers")
        mapOfStringStringAdapter.toJson(writer, value.headers)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter").append('(').append("AuthDiagnosticRequestDto").append(')')
    }
}
