/*
 * Converts PlaybackIssuePlaybackHealthSnapshotDto to and from a JSON object with Moshi, one key
 * per constructor property. Reading matches each key against options by index, decodes its value
 * with the adapter for that type, and holds it in a nullable local. Only after endObject does it
 * build the DTO, throwing for any required field that never arrived. Writing emits all 22 keys in
 * a fixed order through the same adapters. The seven adapters are resolved from the Moshi instance
 * once, when this adapter is constructed, and are shared by every field of the same type.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssuePlaybackHealthSnapshotDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssuePlaybackHealthSnapshotDto>() {
    /**
     * selectName returns the position of the matched key in this list, so the branch numbers in
     * fromJson depend on this exact order. Inserting or reordering a name means renumbering every
     * branch after it. Keys not in the list give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeMs", "elapsedMs", "playbackState",
        "playWhenReady", "isPlaying", "isLoading", "playbackSpeed", "playbackPitch", "positionMs",
        "bufferedPositionMs", "durationMs", "bufferedPercentage", "droppedFrames",
        "audioUnderrunCount", "rebufferCount", "rebufferTotalMs", "bandwidthEstimateBps",
        "totalBytesLoaded", "loadStartedCount", "loadCompletedCount", "loadCanceledCount",
        "loadErrorCount")

    /**
     * This non-null Long adapter serves the four required Long fields: timeMs, elapsedMs,
     * rebufferTotalMs and totalBytesLoaded. The boxed adapter below serves the optional ones. The
     * trailing string only labels the lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "timeMs")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "playbackState")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "playWhenReady")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "playbackSpeed")

    /**
     * This boxed Long adapter is shared by positionMs, bufferedPositionMs, durationMs and
     * bandwidthEstimateBps, and a JSON null is kept as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "positionMs")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "bufferedPercentage")

    /**
     * This non-null Int adapter is shared by all seven required counters, from droppedFrames
     * through loadErrorCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "droppedFrames")

    /**
     * Yields GeneratedJsonAdapter(PlaybackIssuePlaybackHealthSnapshotDto); 60 is only the
     * builder's starting capacity.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("PlaybackIssuePlaybackHealthSnapshotDto")
                append(')') }

    override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackHealthSnapshotDto {
        // Every field starts as null, so after the loop a null means the key was never seen. For
        // optional fields, an absent key and an explicit null end up the same.
        var timeMs: Long? = null
        var elapsedMs: Long? = null
        var playbackState: String? = null
        var playWhenReady: Boolean? = null
        var isPlaying: Boolean? = null
        var isLoading: Boolean? = null
        var playbackSpeed: Float? = null
        var playbackPitch: Float? = null
        var positionMs: Long? = null
        var bufferedPositionMs: Long? = null
        var durationMs: Long? = null
        var bufferedPercentage: Int? = null
        var droppedFrames: Int? = null
        var audioUnderrunCount: Int? = null
        var rebufferCount: Int? = null
        var rebufferTotalMs: Long? = null
        var bandwidthEstimateBps: Long? = null
        var totalBytesLoaded: Long? = null
        var loadStartedCount: Int? = null
        var loadCompletedCount: Int? = null
        var loadCanceledCount: Int? = null
        var loadErrorCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // This is a required field: a JSON null here fails at once instead of being
                // stored, while an absent key is caught later by missingProperty. A repeated key
                // overwrites the earlier value, so the last occurrence wins.
                0 -> {
                    timeMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeMs",
                            "timeMs", reader)

                }
                1 -> {
                    elapsedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedMs", "elapsedMs", reader)

                }
                // From here, optional fields take whatever the nullable adapter returns, null
                // included.
                2 -> playbackState = nullableStringAdapter.fromJson(reader)
                3 -> playWhenReady = nullableBooleanAdapter.fromJson(reader)
                4 -> isPlaying = nullableBooleanAdapter.fromJson(reader)
                5 -> isLoading = nullableBooleanAdapter.fromJson(reader)
                6 -> playbackSpeed = nullableFloatAdapter.fromJson(reader)
                7 -> playbackPitch = nullableFloatAdapter.fromJson(reader)
                8 -> positionMs = nullableLongAdapter.fromJson(reader)
                9 -> bufferedPositionMs = nullableLongAdapter.fromJson(reader)
                10 -> durationMs = nullableLongAdapter.fromJson(reader)
                11 -> bufferedPercentage = nullableIntAdapter.fromJson(reader)
                12 -> {
                    droppedFrames = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("droppedFrames", "droppedFrames", reader)

                }
                13 -> {
                    audioUnderrunCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioUnderrunCount", "audioUnderrunCount", reader)

                }
                14 -> {
                    rebufferCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rebufferCount", "rebufferCount", reader)

                }
                15 -> {
                    rebufferTotalMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rebufferTotalMs", "rebufferTotalMs", reader)

                }
                16 -> bandwidthEstimateBps = nullableLongAdapter.fromJson(reader)
                17 -> {
                    totalBytesLoaded = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalBytesLoaded", "totalBytesLoaded", reader)

                }
                18 -> {
                    loadStartedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadStartedCount", "loadStartedCount", reader)

                }
                19 -> {
                    loadCompletedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadCompletedCount", "loadCompletedCount", reader)

                }
                20 -> {
                    loadCanceledCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadCanceledCount", "loadCanceledCount", reader)

                }
                21 -> {
                    loadErrorCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadErrorCount", "loadErrorCount", reader)

                }
            }
        }
        // The object is fully consumed before any required-field check, so a missing field is
        // reported only after the whole object has been read.
        reader.endObject()
        // Required fields are checked in argument order, so only the first missing one is
        // reported. For example, {"timeMs":1} fails on elapsedMs even though nine other required
        // keys are also absent.
        return PlaybackIssuePlaybackHealthSnapshotDto(
            timeMs = timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader),
            elapsedMs = elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs",
                    reader),
            playbackState = playbackState,
            playWhenReady = playWhenReady,
            isPlaying = isPlaying,
            isLoading = isLoading,
            playbackSpeed = playbackSpeed,
            playbackPitch = playbackPitch,
            positionMs = positionMs,
            bufferedPositionMs = bufferedPositionMs,
            durationMs = durationMs,
            bufferedPercentage = bufferedPercentage,
            droppedFrames = droppedFrames ?: throw Util.missingProperty("droppedFrames",
                    "droppedFrames", reader),
            audioUnderrunCount = audioUnderrunCount ?: throw Util.missingProperty("audioUnderrunCount", "audioUnderrunCount", reader),
            rebufferCount = rebufferCount ?: throw Util.missingProperty("rebufferCount",
                    "rebufferCount", reader),
            rebufferTotalMs = rebufferTotalMs ?: throw Util.missingProperty("rebufferTotalMs",
                    "rebufferTotalMs", reader),
            bandwidthEstimateBps = bandwidthEstimateBps,
            totalBytesLoaded = totalBytesLoaded ?: throw Util.missingProperty("totalBytesLoaded",
                    "totalBytesLoaded", reader),
            loadStartedCount = loadStartedCount ?: throw Util.missingProperty("loadStartedCount",
                    "loadStartedCount", reader),
            loadCompletedCount = loadCompletedCount ?:
                    throw Util.missingProperty("loadCompletedCount", "loadCompletedCount", reader),
            loadCanceledCount = loadCanceledCount ?: throw Util.missingProperty("loadCanceledCount",
                    "loadCanceledCount", reader),
            loadErrorCount = loadErrorCount ?: throw Util.missingProperty("loadErrorCount",
                    "loadErrorCount", reader)
        )
    }

    /**
     * Writes every one of the 22 keys in the same order as options, whatever their values.
     */
    override fun toJson(writer: JsonWriter, value: PlaybackIssuePlaybackHealthSnapshotDto?) {
        // A null DTO is refused; callers that want null output wrap this adapter with nullSafe(),
        // as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeMs")
        longAdapter.toJson(writer, value.timeMs)
        writer.name("elapsedMs")
        longAdapter.toJson(writer, value.elapsedMs)
        // Nullable properties go through the nullable adapters, so a null value is written as a
        // JSON null. Whether the key then appears depends on the writer's serializeNulls setting.
        writer.name("playbackState")
        nullableStringAdapter.toJson(writer, value.playbackState)
        writer.name("playWhenReady")
        nullableBooleanAdapter.toJson(writer, value.playWhenReady)
        writer.name("isPlaying")
        nullableBooleanAdapter.toJson(writer, value.isPlaying)
        writer.name("isLoading")
        nullableBooleanAdapter.toJson(writer, value.isLoading)
        writer.name("playbackSpeed")
        nullableFloatAdapter.toJson(writer, value.playbackSpeed)
        writer.name("playbackPitch")
        nullableFloatAdapter.toJson(writer, value.playbackPitch)
        writer.name("positionMs")
        nullableLongAdapter.toJson(writer, value.positionMs)
        writer.name("bufferedPositionMs")
        nullableLongAdapter.toJson(writer, value.bufferedPositionMs)
        writer.name("durationMs")
        nullableLongAdapter.toJson(writer, value.durationMs)
        writer.name("bufferedPercentage")
        nullableIntAdapter.toJson(writer, value.bufferedPercentage)
        writer.name("droppedFrames")
        intAdapter.toJson(writer, value.droppedFrames)
        writer.name("audioUnderrunCount")
        intAdapter.toJson(writer, value.audioUnderrunCount)
        writer.name("rebufferCount")
        intAdapter.toJson(writer, value.rebufferCount)
        writer.name("rebufferTotalMs")
        longAdapter.toJson(writer, value.rebufferTotalMs)
        writer.name("bandwidthEstimateBps")
        nullableLongAdapter.toJson(writer, value.bandwidthEstimateBps)
        writer.name("totalBytesLoaded")
        longAdapter.toJson(writer, value.totalBytesLoaded)
        writer.name("loadStartedCount")
        intAdapter.toJson(writer, value.loadStartedCount)
        writer.name("loadCompletedCount")
        intAdapter.toJson(writer, value.loadCompletedCount)
        writer.name("loadCanceledCount")
        intAdapter.toJson(writer, value.loadCanceledCount)
        writer.name("loadErrorCount")
        intAdapter.toJson(writer, value.loadErrorCount)
        // Unknown keys skipped while reading are not reproduced, so a read-then-write round trip
        // drops them.
        writer.endObject()
    }
}
