/*
 * Converts PlaybackIssuePlaybackLoadDto to and from a JSON object with Moshi. The field adapters
 * are fetched once from the Moshi instance when this adapter is built, and both fromJson and
 * toJson use them. fromJson collects each key into a local variable and builds the DTO only after
 * the object closes, so key order in the input does not matter. toJson writes the ten keys in one
 * fixed order. Only responseHeaderNames is required: if it is absent or null the read fails, while
 * every other field may be missing or null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaybackIssuePlaybackLoadDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssuePlaybackLoadDto>() {
    /**
     * selectName matches keys against these names and returns each name's index, which is the
     * branch number in fromJson, so adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "host",
        "scheme",
        "dataType",
        "trackType",
        "httpMethod",
        "position",
        "length",
        "durationMs",
        "bytesLoaded",
        "responseHeaderNames",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "host")
    /**
     * javaObjectType asks for the boxed Long, so a JSON null can come back as null instead of
     * having to be a primitive number.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "position")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "responseHeaderNames",
        )

    /**
     * A repeated key overwrites the earlier value, so the last one wins. Example:
     * {"host":"a","extra":1,"responseHeaderNames":["X"]} gives host "a" and the list ["X"], skips
     * the "extra" pair and leaves every other field null.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackLoadDto {
        var host: String? = null
        var scheme: String? = null
        var dataType: String? = null
        var trackType: String? = null
        var httpMethod: String? = null
        var position: Long? = null
        var length: Long? = null
        var durationMs: Long? = null
        var bytesLoaded: Long? = null
        // Each local starts as null so that, after the loop, null means either the key was absent
        // or it held a JSON null.
        var responseHeaderNames: List<String>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = nullableStringAdapter.fromJson(reader)
                1 -> scheme = nullableStringAdapter.fromJson(reader)
                2 -> dataType = nullableStringAdapter.fromJson(reader)
                3 -> trackType = nullableStringAdapter.fromJson(reader)
                4 -> httpMethod = nullableStringAdapter.fromJson(reader)
                5 -> position = nullableLongAdapter.fromJson(reader)
                6 -> length = nullableLongAdapter.fromJson(reader)
                7 -> durationMs = nullableLongAdapter.fromJson(reader)
                8 -> bytesLoaded = nullableLongAdapter.fromJson(reader)
                // A JSON null for this key is rejected at once with the key's name, unlike the
                // nullable fields above.
                9 -> responseHeaderNames = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("responseHeaderNames", "responseHeaderNames", reader)
                -1 -> {
                    // Names outside options give -1, and both the name and its whole value must be
                    // skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // hasNext turns false only at the closing brace, and this consumes that brace so the
        // reader is left just past this object.
        reader.endObject()

        // A null list at this point can only mean the key never appeared, because a JSON null
        // already threw inside the loop, so it is reported as a missing property.
        return PlaybackIssuePlaybackLoadDto(
            host = host,
            scheme = scheme,
            dataType = dataType,
            trackType = trackType,
            httpMethod = httpMethod,
            position = position,
            length = length,
            durationMs = durationMs,
            bytesLoaded = bytesLoaded,
            responseHeaderNames = responseHeaderNames
                ?: throw Util.missingProperty("responseHeaderNames", "responseHeaderNames", reader),
        )
    }

    /**
     * Null DTO fields are passed to the field adapters, which write a JSON null. Whether those
     * pairs appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssuePlaybackLoadDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("host")
        nullableStringAdapter.toJson(writer, value_.host)

        writer.name("scheme")
        nullableStringAdapter.toJson(writer, value_.scheme)

        writer.name("dataType")
        nullableStringAdapter.toJson(writer, value_.dataType)

        writer.name("trackType")
        nullableStringAdapter.toJson(writer, value_.trackType)

        writer.name("httpMethod")
        nullableStringAdapter.toJson(writer, value_.httpMethod)

        writer.name("position")
        nullableLongAdapter.toJson(writer, value_.position)

        writer.name("length")
        nullableLongAdapter.toJson(writer, value_.length)

        writer.name("durationMs")
        nullableLongAdapter.toJson(writer, value_.durationMs)

        writer.name("bytesLoaded")
        nullableLongAdapter.toJson(writer, value_.bytesLoaded)

        writer.name("responseHeaderNames")
        listOfStringAdapter.toJson(writer, value_.responseHeaderNames)

        writer.endObject()
    }

    /**
     * Gives a fixed label that names the DTO type this adapter handles.
     */
    override fun toString(): String =
        buildString {
            append("GeneratedJsonAdapter(").append("PlaybackIssuePlaybackLoadDto").append(')')
        }
}
