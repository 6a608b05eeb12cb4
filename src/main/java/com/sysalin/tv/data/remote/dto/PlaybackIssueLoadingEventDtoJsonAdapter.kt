/*
 * Converts PlaybackIssueLoadingEventDto to and from JSON using Moshi's streaming reader and
 * writer. The constructor resolves one adapter per field type from the given Moshi instance, and
 * both directions hand each field's value to those adapters. fromJson gathers fields into nullable
 * locals in whatever order they arrive, then builds the DTO, throwing if a required field was null
 * or never seen. toJson writes all six names in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssueLoadingEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssueLoadingEventDto>() {

    /**
     * Each entry's position is the number selectName returns in fromJson, so reordering entries
     * means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "timeMs",
        "elapsedMs",
        "phase",
        "message",
        "progress",
        "detail"
    )

    /**
     * Shared by timeMs and elapsedMs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timeMs")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phase")
    /**
     * Serves both message and detail, whose values may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * Uses the boxed Float type so that progress can hold null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "progress")

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("PlaybackIssueLoadingEventDto")
            append(')')
        }
    }

    /**
     * Parses one JSON object; fields may come in any order, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssueLoadingEventDto {
        var timeMs: Long? = null
        var elapsedMs: Long? = null
        var phase: String? = null
        var message: String? = null
        var progress: Float? = null
        var detail: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields throw as soon as an explicit JSON null is read, before the
                // object is finished.
                0 -> timeMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeMs", "timeMs", reader)
                1 -> elapsedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedMs", "elapsedMs", reader)
                2 -> phase = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phase", "phase", reader)
                // Optional fields accept null and stay null when their key is absent, so a missing
                // key and an explicit null give the same DTO.
                3 -> message = nullableStringAdapter.fromJson(reader)
                4 -> progress = nullableFloatAdapter.fromJson(reader)
                5 -> detail = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returned -1 for an unrecognized key; the name and its value are
                    // both skipped so objects with extra fields still parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing required keys are detected only here, after the whole object is consumed; for
        // example {"timeMs":1,"phase":"x"} fails on elapsedMs.
        return PlaybackIssueLoadingEventDto(
            timeMs = timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader),
            elapsedMs = elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs", reader),
            phase = phase ?: throw Util.missingProperty("phase", "phase", reader),
            message = message,
            progress = progress,
            detail = detail
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackIssueLoadingEventDto?) {
        // Throws on a null value instead of writing JSON null; a caller that needs null output
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each name is written just before its value, in the same order as options.
        writer.beginObject()
        writer.name("timeMs")
        longAdapter.toJson(writer, value_.timeMs)
        writer.name("elapsedMs")
        longAdapter.toJson(writer, value_.elapsedMs)
        writer.name("phase")
        stringAdapter.toJson(writer, value_.phase)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("progress")
        nullableFloatAdapter.toJson(writer, value_.progress)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }
}
