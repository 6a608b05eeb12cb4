/*
 * Converts PlaybackIssuePlaybackEventDto to and from JSON using Moshi's streaming reader and
 * writer. The constructor resolves one adapter per field type from the given Moshi instance,
 * including a parameterized adapter for the string-to-string details map. fromJson gathers the
 * seven fields into nullable locals in any order and builds the DTO only after the object ends. At
 * that point it throws if timeMs, elapsedMs, name or details is missing. toJson writes every field
 * in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaybackIssuePlaybackEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssuePlaybackEventDto>() {

    /**
     * Each entry's position is the case number selectName returns in fromJson, so entries and when
     * branches must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "timeMs",
        "elapsedMs",
        "name",
        "playbackState",
        "positionMs",
        "bufferedPositionMs",
        "details"
    )

    /**
     * Shared by timeMs and elapsedMs, which must be non-null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timeMs")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "playbackState")
    /**
     * Uses the boxed Long type so that positionMs and bufferedPositionMs can both be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "positionMs")
    /**
     * Builds the Map<String, String> type at runtime, because a generic map type can't be passed
     * as a plain class.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "details"
    )

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("PlaybackIssuePlaybackEventDto")
            append(')')
        }
    }

    /**
     * Parses one JSON object; fields may arrive in any order, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackEventDto {
        var timeMs: Long? = null
        var elapsedMs: Long? = null
        var name: String? = null
        var playbackState: String? = null
        var positionMs: Long? = null
        var bufferedPositionMs: Long? = null
        var details: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields throw as soon as an explicit JSON null is read.
                0 -> timeMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeMs", "timeMs", reader)
                1 -> elapsedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedMs", "elapsedMs", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // Optional fields stay null both when the key is absent and when its value is
                // null.
                3 -> playbackState = nullableStringAdapter.fromJson(reader)
                4 -> positionMs = nullableLongAdapter.fromJson(reader)
                5 -> bufferedPositionMs = nullableLongAdapter.fromJson(reader)
                // details is required even though it is a map, so an explicit null throws here,
                // while an empty object {} yields an empty map.
                6 -> details = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
                -1 -> {
                    // Unrecognized keys (selectName gave -1) are dropped along with their values,
                    // so extra fields in the payload don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing required keys are detected only here, after endObject; for example an object
        // with no "details" key fails even when every other field is present.
        return PlaybackIssuePlaybackEventDto(
            timeMs = timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader),
            elapsedMs = elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            playbackState = playbackState,
            positionMs = positionMs,
            bufferedPositionMs = bufferedPositionMs,
            details = details ?: throw Util.missingProperty("details", "details", reader)
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; callers that need null output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssuePlaybackEventDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("timeMs")
        longAdapter.toJson(writer, value_.timeMs)
        writer.name("elapsedMs")
        longAdapter.toJson(writer, value_.elapsedMs)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("playbackState")
        nullableStringAdapter.toJson(writer, value_.playbackState)
        writer.name("positionMs")
        nullableLongAdapter.toJson(writer, value_.positionMs)
        writer.name("bufferedPositionMs")
        nullableLongAdapter.toJson(writer, value_.bufferedPositionMs)
        writer.name("details")
        // The details map is written as a nested JSON object by the map adapter.
        mapOfStringStringAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
