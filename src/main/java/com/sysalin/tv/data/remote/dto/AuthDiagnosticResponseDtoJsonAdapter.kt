/*
 * Reads and writes AuthDiagnosticResponseDto as a six-field JSON object in which only "headers" is
 * required. The constructor fetches four adapters once from the given Moshi. statusCode and
 * bodyBytes share the nullable Int adapter, and body and contentType share the nullable String
 * adapter. fromJson accepts fields in any order and builds the DTO after the object ends. toJson
 * writes the six names in table order and passes null values to the field adapters.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthDiagnosticResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthDiagnosticResponseDto>() {
    /**
     * Positions 0 to 5 in this table are the indices matched by fromJson's when branches.
     */
    private val options = JsonReader.Options.of(
        "statusCode",
        "isSuccessful",
        "headers",
        "body",
        "bodyBytes",
        "contentType"
    )

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as Kotlin null
     * instead of failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSuccessful")
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "headers"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): AuthDiagnosticResponseDto {
        var statusCode: Int? = null
        var isSuccessful: Boolean? = null
        var headers: Map<String, String>? = null
        var body: String? = null
        var bodyBytes: Int? = null
        var contentType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> isSuccessful = nullableBooleanAdapter.fromJson(reader)
                // A JSON null for headers throws here. An absent headers key is caught later, when
                // the DTO is built.
                2 -> headers = mapOfStringStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("headers", "headers", reader)
                3 -> body = nullableStringAdapter.fromJson(reader)
                4 -> bodyBytes = nullableIntAdapter.fromJson(reader)
                5 -> contentType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped with their values, so an extra field does not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // A missing headers key throws only here, after the whole object has been read. For
        // example, {"statusCode":200} parses its status and then fails at this point.
        return AuthDiagnosticResponseDto(
            statusCode = statusCode,
            isSuccessful = isSuccessful,
            headers = headers ?: throw Util.missingProperty("headers", "headers", reader),
            body = body,
            bodyBytes = bodyBytes,
            contentType = contentType
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthDiagnosticResponseDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("statusCode")
        nullableIntAdapter.toJson(writer, value.statusCode)
        writer.name("isSuccessful")
        nullableBooleanAdapter.toJson(writer, value.isSuccessful)
        writer.name("headers")
        mapOfStringStringAdapter.toJson(writer, value.headers)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)
        writer.name("bodyBytes")
        nullableIntAdapter.toJson(writer, value.bodyBytes)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value.contentType)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter").append('(').append("AuthDiagnosticResponseDto").append(')')
    }
}
