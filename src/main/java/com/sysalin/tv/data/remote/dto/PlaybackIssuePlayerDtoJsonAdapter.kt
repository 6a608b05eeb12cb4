/*
 * Converts PlaybackIssuePlayerDto to and from a JSON object with Moshi. fromJson matches each key
 * against the options list by index and hands its value to one of four delegate adapters, which
 * are taken from the Moshi instance once at construction. It builds the object only after the
 * closing brace, so the keys may come in any order. toJson writes all seven keys in declaration
 * order through the same delegates.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssuePlayerDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssuePlayerDto>() {
    /**
     * The position of each name here is the index that selectName returns to the when in fromJson,
     * so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "engine", "positionMs", "durationMs", "bufferedPositionMs",
        "audioTrack", "subtitleTrack", "isTorrentStream",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "engine")
    /**
     * javaObjectType asks for the boxed Long adapter, so a JSON null decodes to null instead of
     * failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "positionMs")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "audioTrack")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isTorrentStream")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PlaybackIssuePlayerDto").append(')')
    }
    override fun fromJson(reader: JsonReader): PlaybackIssuePlayerDto {
        reader.beginObject()
        // Every slot starts as null so that an absent required key can be told apart from a set
        // one; a repeated key overwrites the earlier value.
        var engineV: String? = null; var positionMsV: Long? = null; var durationMsV: Long? = null; var bufferedPositionMsV: Long? = null; var audioTrackV: String? = null; var subtitleTrackV: String? = null; var torrentV: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for engine fails here, naming the key and the reader path, while an
                // absent engine fails only at construction.
                0 -> { engineV = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("engine", "engine", reader) }
                1 -> positionMsV = nullableLongAdapter.fromJson(reader)
                2 -> durationMsV = nullableLongAdapter.fromJson(reader)
                3 -> bufferedPositionMsV = nullableLongAdapter.fromJson(reader)
                4 -> audioTrackV = nullableStringAdapter.fromJson(reader)
                5 -> subtitleTrackV = nullableStringAdapter.fromJson(reader)
                6 -> { torrentV = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTorrentStream", "isTorrentStream", reader) }
                -1 -> {
                    // An unknown key has its name and whole value, nested structures included,
                    // consumed so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only engine and isTorrentStream yields null for all five
        // optional fields, while omitting isTorrentStream throws a missing-property error here.
        return PlaybackIssuePlayerDto(
            engine = engineV ?: throw Util.missingProperty("engine", "engine", reader),
            positionMs = positionMsV,
            durationMs = durationMsV,
            bufferedPositionMs = bufferedPositionMsV,
            audioTrack = audioTrackV,
            subtitleTrack = subtitleTrackV,
            isTorrentStream = torrentV ?: throw Util.missingProperty("isTorrentStream", "isTorrentStream", reader),
        )
    }
    override fun toJson(writer: JsonWriter, value_: PlaybackIssuePlayerDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each value is written by the same delegate that reads it back, so fromJson can parse
        // this output.
        writer.name("engine")
        stringAdapter.toJson(writer, value_.engine)
        writer.name("positionMs")
        nullableLongAdapter.toJson(writer, value_.positionMs)
        writer.name("durationMs")
        nullableLongAdapter.toJson(writer, value_.durationMs)
        writer.name("bufferedPositionMs")
        nullableLongAdapter.toJson(writer, value_.bufferedPositionMs)
        writer.name("audioTrack")
        nullableStringAdapter.toJson(writer, value_.audioTrack)
        writer.name("subtitleTrack")
        nullableStringAdapter.toJson(writer, value_.subtitleTrack)
        writer.name("isTorrentStream")
        booleanAdapter.toJson(writer, value_.isTorrentStream)
        writer.endObject()
    }
}
