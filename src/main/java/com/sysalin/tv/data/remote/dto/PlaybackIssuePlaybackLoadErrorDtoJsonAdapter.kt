/*
 * Reads and writes PlaybackIssuePlaybackLoadErrorDto as a JSON object through Moshi. The field
 * adapters are looked up once, when this adapter is built. fromJson gathers keys in any order into
 * local variables and builds the DTO only after the closing brace, while toJson emits the nine
 * keys in a fixed order. wasCanceled is the one required value: a missing key fails the read, and
 * so does a value that its adapter returns as null. The other fields accept either absence or
 * null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssuePlaybackLoadErrorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssuePlaybackLoadErrorDto>() {
    /**
     * Each name's index is the matching branch number in fromJson, so the two lists must stay in
     * step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "host",
        "dataType",
        "trackType",
        "exceptionClass",
        "message",
        "httpStatus",
        "wasCanceled",
        "bytesLoaded",
        "durationMs",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "host")
    /**
     * The boxed Integer type lets a JSON null httpStatus come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "httpStatus")
    /**
     * Boolean::class.java is Kotlin's primitive boolean class, matching the non-nullable
     * wasCanceled property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "wasCanceled")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "bytesLoaded")

    override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackLoadErrorDto {
        var host: String? = null
        var dataType: String? = null
        var trackType: String? = null
        var exceptionClass: String? = null
        var message: String? = null
        var httpStatus: Int? = null
        // This local is nullable even though the property is not, so that after the loop an absent
        // key can be told apart from a read value.
        var wasCanceled: Boolean? = null
        var bytesLoaded: Long? = null
        var durationMs: Long? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = nullableStringAdapter.fromJson(reader)
                1 -> dataType = nullableStringAdapter.fromJson(reader)
                2 -> trackType = nullableStringAdapter.fromJson(reader)
                3 -> exceptionClass = nullableStringAdapter.fromJson(reader)
                4 -> message = nullableStringAdapter.fromJson(reader)
                5 -> httpStatus = nullableIntAdapter.fromJson(reader)
                // A null result from the adapter becomes an error naming wasCanceled, because the
                // DTO has no null form for it.
                6 -> wasCanceled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wasCanceled", "wasCanceled", reader)
                7 -> bytesLoaded = nullableLongAdapter.fromJson(reader)
                8 -> durationMs = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped together with their values, whatever their shape,
                    // so extra fields in the input never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // This consumes the closing brace that ended the loop.
        reader.endObject()

        // Example: {"host":"h"} fails here with a missing wasCanceled, while
        // {"host":"h","wasCanceled":false} yields host "h", wasCanceled false and every other
        // field null.
        return PlaybackIssuePlaybackLoadErrorDto(
            host = host,
            dataType = dataType,
            trackType = trackType,
            exceptionClass = exceptionClass,
            message = message,
            httpStatus = httpStatus,
            wasCanceled = wasCanceled
                ?: throw Util.missingProperty("wasCanceled", "wasCanceled", reader),
            bytesLoaded = bytesLoaded,
            durationMs = durationMs,
        )
    }

    /**
     * wasCanceled is always written as true or false. Null fields go to their adapters as JSON
     * null, and whether those pairs appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssuePlaybackLoadErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("host")
        nullableStringAdapter.toJson(writer, value_.host)

        writer.name("dataType")
        nullableStringAdapter.toJson(writer, value_.dataType)

        writer.name("trackType")
        nullableStringAdapter.toJson(writer, value_.trackType)

        writer.name("exceptionClass")
        nullableStringAdapter.toJson(writer, value_.exceptionClass)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)

        writer.name("httpStatus")
        nullableIntAdapter.toJson(writer, value_.httpStatus)

        writer.name("wasCanceled")
        booleanAdapter.toJson(writer, value_.wasCanceled)

        writer.name("bytesLoaded")
        nullableLongAdapter.toJson(writer, value_.bytesLoaded)

        writer.name("durationMs")
        nullableLongAdapter.toJson(writer, value_.durationMs)

        writer.endObject()
    }

    /**
     * Gives a fixed label that names the DTO type this adapter handles.
     */
    override fun toString(): String =
        buildString {
            append("GeneratedJsonAdapter(").append("PlaybackIssuePlaybackLoadErrorDto").append(')')
        }
}
