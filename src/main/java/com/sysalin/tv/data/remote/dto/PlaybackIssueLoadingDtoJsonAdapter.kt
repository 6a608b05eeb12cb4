/*
 * Converts a loading-stage playback issue report between JSON and PlaybackIssueLoadingDto using
 * Moshi's streaming reader and writer. The constructor resolves one adapter per distinct value
 * type, and several fields share each adapter. fromJson reads the object's keys in any order into
 * local nullable slots, then builds the DTO and rejects any required key that never appeared.
 * toJson writes all 27 keys in a fixed order, so output from this adapter can be read back by
 * fromJson. Unknown keys are ignored on read, and the options table must stay in step with the
 * when branches.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Takes a Moshi instance only to look up the nested adapters once at construction and keeps no
 * state between calls, so one instance can be reused for any number of reads and writes.
 */
class PlaybackIssueLoadingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackIssueLoadingDto>() {
    /**
     * selectName returns the position of a key in this list, so the order here fixes the numeric
     * branch labels in fromJson. For example, "progress" is index 2 and "events" is index 26.
     * Inserting or reordering a name shifts every later index and silently routes values into the
     * wrong local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "phase",
        "message",
        "progress",
        "elapsedMs",
        "phaseElapsedMs",
        "reportReason",
        "loadingOverlayVisible",
        "loadingStatusVisible",
        "hasRenderedFirstFrame",
        "exoPlayerCreated",
        "exoPlaybackState",
        "exoPlaybackStateName",
        "exoIsLoading",
        "exoPlayWhenReady",
        "mpvAttached",
        "startupRetryCount",
        "errorRetryCount",
        "timeoutRecoveryAttempts",
        "isLoadingAddonSubtitles",
        "addonSubtitlesCount",
        "isLoadingSourceStreams",
        "isLoadingEpisodeStreams",
        "torrentDownloadSpeed",
        "torrentPeers",
        "torrentSeeds",
        "rawEventLines",
        "events",
    )

    /**
     * The string adapter is shared by phase and reportReason. The trailing field name passed to
     * each lookup only labels Moshi's error messages if no adapter can be found.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phase")
    /**
     * Nullable string adapter, shared by message and exoPlaybackStateName, both of which may be
     * JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * javaObjectType asks for boxed Float so a JSON null can be stored in the nullable progress
     * slot.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "progress")
    /**
     * Shared by elapsedMs, phaseElapsedMs and torrentDownloadSpeed, which are all required
     * non-null longs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "elapsedMs")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "loadingOverlayVisible")
    /**
     * Boxed Int, so exoPlaybackState may be null, whereas intAdapter below serves the required
     * counters.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "exoPlaybackState")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "exoIsLoading")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "startupRetryCount")
    /**
     * Types.newParameterizedType builds List<String> at runtime, because a plain class literal
     * would lose the element type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "rawEventLines")
    /**
     * The element type is PlaybackIssueLoadingEventDto, so each event is decoded by whatever
     * adapter Moshi resolves for that class.
     */
    private val listOfPlaybackIssueLoadingEventDtoAdapter: JsonAdapter<List<PlaybackIssueLoadingEventDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlaybackIssueLoadingEventDto::class.java), emptySet(), "events")

    /**
     * Consumes one JSON object and returns a fully populated DTO, or throws before building
     * anything if a required field is null or absent.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssueLoadingDto {
        // Each local starts as null to mean "not seen yet". Whether a key was seen is checked only
        // after the whole object is read, since JSON keys may arrive in any order.
        var phase: String? = null
        var message: String? = null
        var progress: Float? = null
        var elapsedMs: Long? = null
        var phaseElapsedMs: Long? = null
        var reportReason: String? = null
        var loadingOverlayVisible: Boolean? = null
        var loadingStatusVisible: Boolean? = null
        var hasRenderedFirstFrame: Boolean? = null
        var exoPlayerCreated: Boolean? = null
        var exoPlaybackState: Int? = null
        var exoPlaybackStateName: String? = null
        var exoIsLoading: Boolean? = null
        var exoPlayWhenReady: Boolean? = null
        var mpvAttached: Boolean? = null
        var startupRetryCount: Int? = null
        var errorRetryCount: Int? = null
        var timeoutRecoveryAttempts: Int? = null
        var isLoadingAddonSubtitles: Boolean? = null
        var addonSubtitlesCount: Int? = null
        var isLoadingSourceStreams: Boolean? = null
        var isLoadingEpisodeStreams: Boolean? = null
        var torrentDownloadSpeed: Long? = null
        var torrentPeers: Int? = null
        var torrentSeeds: Int? = null
        var rawEventLines: List<String>? = null
        var events: List<PlaybackIssueLoadingEventDto>? = null

        // The reader must be positioned at the start of an object. Any other token makes
        // beginObject fail before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the branch runs again and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                // For a required field, a null from the adapter throws unexpectedNull at once.
                // This keeps "present but null" distinct from "absent", which is reported later as
                // missingProperty.
                0 -> phase = stringAdapter.fromJson(reader) ?: throw unexpectedNull("phase", "phase", reader)
                // Optional fields take the adapter result as is. An explicit JSON null and a
                // missing key both leave null.
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> progress = nullableFloatAdapter.fromJson(reader)
                // Index 3 maps to elapsedMs only because of its position in options.
                3 -> elapsedMs = longAdapter.fromJson(reader) ?: throw unexpectedNull("elapsedMs", "elapsedMs", reader)
                4 -> phaseElapsedMs = longAdapter.fromJson(reader) ?: throw unexpectedNull("phaseElapsedMs", "phaseElapsedMs", reader)
                5 -> reportReason = stringAdapter.fromJson(reader) ?: throw unexpectedNull("reportReason", "reportReason", reader)
                6 -> loadingOverlayVisible = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("loadingOverlayVisible", "loadingOverlayVisible", reader)
                7 -> loadingStatusVisible = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("loadingStatusVisible", "loadingStatusVisible", reader)
                8 -> hasRenderedFirstFrame = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasRenderedFirstFrame", "hasRenderedFirstFrame", reader)
                9 -> exoPlayerCreated = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("exoPlayerCreated", "exoPlayerCreated", reader)
                10 -> exoPlaybackState = nullableIntAdapter.fromJson(reader)
                11 -> exoPlaybackStateName = nullableStringAdapter.fromJson(reader)
                12 -> exoIsLoading = nullableBooleanAdapter.fromJson(reader)
                13 -> exoPlayWhenReady = nullableBooleanAdapter.fromJson(reader)
                14 -> mpvAttached = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("mpvAttached", "mpvAttached", reader)
                15 -> startupRetryCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("startupRetryCount", "startupRetryCount", reader)
                16 -> errorRetryCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("errorRetryCount", "errorRetryCount", reader)
                17 -> timeoutRecoveryAttempts = intAdapter.fromJson(reader) ?: throw unexpectedNull("timeoutRecoveryAttempts", "timeoutRecoveryAttempts", reader)
                18 -> isLoadingAddonSubtitles = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isLoadingAddonSubtitles", "isLoadingAddonSubtitles", reader)
                19 -> addonSubtitlesCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("addonSubtitlesCount", "addonSubtitlesCount", reader)
                20 -> isLoadingSourceStreams = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isLoadingSourceStreams", "isLoadingSourceStreams", reader)
                21 -> isLoadingEpisodeStreams = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isLoadingEpisodeStreams", "isLoadingEpisodeStreams", reader)
                22 -> torrentDownloadSpeed = longAdapter.fromJson(reader) ?: throw unexpectedNull("torrentDownloadSpeed", "torrentDownloadSpeed", reader)
                23 -> torrentPeers = intAdapter.fromJson(reader) ?: throw unexpectedNull("torrentPeers", "torrentPeers", reader)
                24 -> torrentSeeds = intAdapter.fromJson(reader) ?: throw unexpectedNull("torrentSeeds", "torrentSeeds", reader)
                // An empty array is accepted here. Only a JSON null or a missing key fails for
                // rawEventLines.
                25 -> rawEventLines = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("rawEventLines", "rawEventLines", reader)
                // Each nested event is decoded by the event adapter, so an error inside one event
                // aborts the whole report.
                26 -> events = listOfPlaybackIssueLoadingEventDtoAdapter.fromJson(reader) ?: throw unexpectedNull("events", "events", reader)
                -1 -> {
                    // An unrecognised key must be skipped and then its value, in that order, or
                    // the next hasNext or selectName would see the stray value instead of the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the object so the reader is left just after it, which matters when this adapter
        // runs inside a larger document.
        reader.endObject()

        // Required fields still null at this point were never present in the JSON, so
        // missingProperty is thrown with the reader's path. Optional fields pass their null
        // through to the constructor.
        return PlaybackIssueLoadingDto(
            phase = phase ?: throw missingProperty("phase", "phase", reader),
            message = message,
            progress = progress,
            elapsedMs = elapsedMs ?: throw missingProperty("elapsedMs", "elapsedMs", reader),
            phaseElapsedMs = phaseElapsedMs ?: throw missingProperty("phaseElapsedMs", "phaseElapsedMs", reader),
            reportReason = reportReason ?: throw missingProperty("reportReason", "reportReason", reader),
            loadingOverlayVisible = loadingOverlayVisible ?: throw missingProperty("loadingOverlayVisible", "loadingOverlayVisible", reader),
            loadingStatusVisible = loadingStatusVisible ?: throw missingProperty("loadingStatusVisible", "loadingStatusVisible", reader),
            hasRenderedFirstFrame = hasRenderedFirstFrame ?: throw missingProperty("hasRenderedFirstFrame", "hasRenderedFirstFrame", reader),
            exoPlayerCreated = exoPlayerCreated ?: throw missingProperty("exoPlayerCreated", "exoPlayerCreated", reader),
            exoPlaybackState = exoPlaybackState,
            exoPlaybackStateName = exoPlaybackStateName,
            exoIsLoading = exoIsLoading,
            exoPlayWhenReady = exoPlayWhenReady,
            mpvAttached = mpvAttached ?: throw missingProperty("mpvAttached", "mpvAttached", reader),
            startupRetryCount = startupRetryCount ?: throw missingProperty("startupRetryCount", "startupRetryCount", reader),
            errorRetryCount = errorRetryCount ?: throw missingProperty("errorRetryCount", "errorRetryCount", reader),
            timeoutRecoveryAttempts = timeoutRecoveryAttempts ?: throw missingProperty("timeoutRecoveryAttempts", "timeoutRecoveryAttempts", reader),
            isLoadingAddonSubtitles = isLoadingAddonSubtitles ?: throw missingProperty("isLoadingAddonSubtitles", "isLoadingAddonSubtitles", reader),
            addonSubtitlesCount = addonSubtitlesCount ?: throw missingProperty("addonSubtitlesCount", "addonSubtitlesCount", reader),
            isLoadingSourceStreams = isLoadingSourceStreams ?: throw missingProperty("isLoadingSourceStreams", "isLoadingSourceStreams", reader),
            isLoadingEpisodeStreams = isLoadingEpisodeStreams ?: throw missingProperty("isLoadingEpisodeStreams", "isLoadingEpisodeStreams", reader),
            torrentDownloadSpeed = torrentDownloadSpeed ?: throw missingProperty("torrentDownloadSpeed", "torrentDownloadSpeed", reader),
            torrentPeers = torrentPeers ?: throw missingProperty("torrentPeers", "torrentPeers", reader),
            torrentSeeds = torrentSeeds ?: throw missingProperty("torrentSeeds", "torrentSeeds", reader),
            rawEventLines = rawEventLines ?: throw missingProperty("rawEventLines", "rawEventLines", reader),
            events = events ?: throw missingProperty("events", "events", reader),
        )
    }

    /**
     * Writes the DTO as one JSON object with keys in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: PlaybackIssueLoadingDto?) {
        // A null DTO is rejected outright. Callers that need to write null must wrap this adapter
        // with nullSafe, which emits JSON null instead of calling here.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Each key is written with name before its value, so the writer pairs them. Skipping
        // either call would leave the writer in an invalid state.
        writer.name("phase"); stringAdapter.toJson(writer, value.phase)
        writer.name("message"); nullableStringAdapter.toJson(writer, value.message)
        writer.name("progress"); nullableFloatAdapter.toJson(writer, value.progress)
        writer.name("elapsedMs"); longAdapter.toJson(writer, value.elapsedMs)
        writer.name("phaseElapsedMs"); longAdapter.toJson(writer, value.phaseElapsedMs)
        writer.name("reportReason"); stringAdapter.toJson(writer, value.reportReason)
        writer.name("loadingOverlayVisible"); booleanAdapter.toJson(writer, value.loadingOverlayVisible)
        writer.name("loadingStatusVisible"); booleanAdapter.toJson(writer, value.loadingStatusVisible)
        writer.name("hasRenderedFirstFrame"); booleanAdapter.toJson(writer, value.hasRenderedFirstFrame)
        writer.name("exoPlayerCreated"); booleanAdapter.toJson(writer, value.exoPlayerCreated)
        // Null optional values are still passed to the writer. Whether the key then appears
        // depends on the writer's serializeNulls setting, and fromJson treats a missing optional
        // key the same as a null one.
        writer.name("exoPlaybackState"); nullableIntAdapter.toJson(writer, value.exoPlaybackState)
        writer.name("exoPlaybackStateName"); nullableStringAdapter.toJson(writer, value.exoPlaybackStateName)
        writer.name("exoIsLoading"); nullableBooleanAdapter.toJson(writer, value.exoIsLoading)
        writer.name("exoPlayWhenReady"); nullableBooleanAdapter.toJson(writer, value.exoPlayWhenReady)
        writer.name("mpvAttached"); booleanAdapter.toJson(writer, value.mpvAttached)
        writer.name("startupRetryCount"); intAdapter.toJson(writer, value.startupRetryCount)
        writer.name("errorRetryCount"); intAdapter.toJson(writer, value.errorRetryCount)
        writer.name("timeoutRecoveryAttempts"); intAdapter.toJson(writer, value.timeoutRecoveryAttempts)
        writer.name("isLoadingAddonSubtitles"); booleanAdapter.toJson(writer, value.isLoadingAddonSubtitles)
        writer.name("addonSubtitlesCount"); intAdapter.toJson(writer, value.addonSubtitlesCount)
        writer.name("isLoadingSourceStreams"); booleanAdapter.toJson(writer, value.isLoadingSourceStreams)
        writer.name("isLoadingEpisodeStreams"); booleanAdapter.toJson(writer, value.isLoadingEpisodeStreams)
        writer.name("torrentDownloadSpeed"); longAdapter.toJson(writer, value.torrentDownloadSpeed)
        writer.name("torrentPeers"); intAdapter.toJson(writer, value.torrentPeers)
        writer.name("torrentSeeds"); intAdapter.toJson(writer, value.torrentSeeds)
        // Lists are written in full, including empty ones, so rawEventLines and events are always
        // present for fromJson's required checks.
        writer.name("rawEventLines"); listOfStringAdapter.toJson(writer, value.rawEventLines)
        writer.name("events"); listOfPlaybackIssueLoadingEventDtoAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the label, so the builder needs no resizing.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(PlaybackIssueLoadingDto)") }
}
