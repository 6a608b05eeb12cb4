/*
 * Reads and writes the JSON form of PlaybackIssuePlaybackSettingsDto, a flat object of 77 string,
 * boolean, int and float settings, through Moshi. fromJson walks the object once. It matches each
 * name against a fixed option table by index and keeps each value in a nullable local. It also
 * clears one bit of an int mask when addonSubtitleStartupMode is seen. After the object closes, it
 * calls the DTO constructor directly, or, when that one tracked property was absent, calls the
 * Kotlin default-argument constructor found by reflection and cached. toJson writes every property
 * back under the same names in the same order, and the cached constructor is the only state kept
 * between calls.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance can serve any number of reads and writes. The Moshi instance is used only while the
 * fields below are initialised, to look up the five value adapters, and it is not kept afterwards.
 * Construction fails if Moshi cannot supply an adapter for one of those types.
 */
class PlaybackIssuePlaybackSettingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssuePlaybackSettingsDto>() {
    /**
     * A name's position in this table is the contract with the when in fromJson. selectName
     * returns 0 for playerPreference through 76 for streamReuseLastLinkCacheHours, or -1 for any
     * other name. Inserting, removing or reordering an entry without renumbering every branch
     * sends values into the wrong locals, and a type mismatch then surfaces at read time. Matching
     * is exact and case-sensitive, so "PlayerPreference" falls to the -1 branch and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "playerPreference",
        "internalPlayerEngine",
        "resolvedInternalPlayerEngine",
        "autoSwitchInternalPlayerOnError",
        "decoderPriority",
        "decoderPriorityName",
        "effectiveDecoderPriority",
        "effectiveDecoderPriorityName",
        "downmixEnabled",
        "audioOutputChannels",
        "maintainOriginalAudioOnDownmix",
        "tunnelingEnabled",
        "tunnelingEffective",
        "forceOpticalPassthrough",
        "skipSilence",
        "audioAmplificationDb",
        "centerMixLevelDb",
        "persistAudioAmplification",
        "rememberAudioDelayPerDevice",
        "preferredAudioLanguage",
        "secondaryPreferredAudioLanguage",
        "preferredSubtitleLanguage",
        "secondaryPreferredSubtitleLanguage",
        "useForcedSubtitles",
        "showOnlyPreferredSubtitleLanguages",
        "useLibass",
        "activePlayerUsesLibass",
        "libassRenderType",
        "addonSubtitleStartupMode",
        "externalPlayerForwardSubtitles",
        "subtitleOrganizationMode",
        "loadingOverlayEnabled",
        "showPlayerLoadingStatus",
        "playbackIssueReportsEnabled",
        "dv5ToDv81Enabled",
        "dv7ToDv81PreserveMappingEnabled",
        "dv7HandlingMode",
        "dv7LibdoviModeOverride",
        "stripHdr10PlusSei",
        "mpvHardwareDecodeMode",
        "frameRateMatchingMode",
        "resolutionMatchingEnabled",
        "resizeMode",
        "aspectMode",
        "bufferEngineEnabled",
        "minBufferMs",
        "maxBufferMs",
        "bufferForPlaybackMs",
        "bufferForPlaybackAfterRebufferMs",
        "targetBufferSizeMb",
        "backBufferDurationMs",
        "effectiveBackBufferDurationMs",
        "retainBackBufferFromKeyframe",
        "parallelNetworkEnabled",
        "bufferBudgetManaged",
        "allowLargeTargetBuffer",
        "vodCacheEnabled",
        "vodCacheSizeMode",
        "vodCacheSizeMb",
        "useParallelConnections",
        "parallelConnectionCount",
        "parallelChunkSizeKb",
        "enableHttp2",
        "sysalinPerformanceModeEnabled",
        "streamAutoPlayMode",
        "streamAutoPlaySource",
        "streamAutoPlayNextEpisodeEnabled",
        "streamAutoPlayPreferBingeGroupForNextEpisode",
        "streamAutoPlayReuseBingeGroup",
        "streamAutoPlayTimeoutSeconds",
        "stillWatchingEnabled",
        "stillWatchingEpisodeThreshold",
        "nextEpisodeThresholdMode",
        "nextEpisodeThresholdPercent",
        "nextEpisodeThresholdMinutesBeforeEnd",
        "streamReuseLastLinkEnabled",
        "streamReuseLastLinkCacheHours",
    )

    /**
     * One adapter per value type is shared by every property of that type. The third argument
     * names a property only so that a failed lookup reports something readable; it does not limit
     * which properties the adapter serves. This adapter returns null for a JSON null, and each
     * required call site turns that null into an error.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "playerPreference")
    /**
     * Boolean::class.javaPrimitiveType is the primitive boolean class, which always exists for
     * Boolean, so the !! cannot throw. The same holds for the Int and Float lookups below.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "autoSwitchInternalPlayerOnError")
    /**
     * Reads through JsonReader.nextInt. A fractional value such as 12.5, or a number beyond the
     * Int range such as 3000000000, fails instead of being truncated or wrapped. A whole number
     * written as 12.0 is accepted as 12.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "decoderPriority")
    /**
     * Used only for the two secondary-language properties. For these, a JSON null and an absent
     * key both leave the local null and reach the constructor as null, and nothing here tells the
     * two cases apart.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "secondaryPreferredAudioLanguage")
    /**
     * Serves both threshold values. The number is read as a double and narrowed to Float, so
     * 0.123456789 arrives as 0.12345679, and an integer such as 90 arrives as 90.0f.
     */
    private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet(), "nextEpisodeThresholdPercent")

    @Volatile
    private var constructorRef: Constructor<PlaybackIssuePlaybackSettingsDto>? = null

    /**
     * Builds a fixed label, and capacity 54 is the exact length of the result. That is 21
     * characters for the prefix with its opening parenthesis, 32 for the DTO name and 1 for the
     * closing parenthesis, so the builder never has to grow.
     */
    override fun toString(): String =
        buildString(capacity = 54) { append("GeneratedJsonAdapter(").append("PlaybackIssuePlaybackSettingsDto").append(')') }

    /**
     * Consumes exactly one JSON object from reader, including its closing brace, and either
     * returns a complete DTO or throws; there is no partial result. A malformed or wrongly typed
     * value, or a JSON null for a non-null property, fails mid-stream at that value. A required
     * property that never appeared fails only after the whole object has been read. Errors raised
     * here carry the reader's path, so the offending key can be located.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackSettingsDto {
        // Every local starts null, meaning not yet seen, and primitives are boxed here so that
        // null can carry that meaning. Each local is written only by its own branch of the when. A
        // repeated key overwrites the earlier value, so the last occurrence wins.
        var playerPreference: String? = null
        var internalPlayerEngine: String? = null
        var resolvedInternalPlayerEngine: String? = null
        var autoSwitchInternalPlayerOnError: Boolean? = null
        var decoderPriority: Int? = null
        var decoderPriorityName: String? = null
        // The effective and resolved values are read independently of the requested ones. The
        // adapter checks no relation between decoderPriority and effectiveDecoderPriority,
        // tunnelingEnabled and tunnelingEffective, or similar pairs.
        var effectiveDecoderPriority: Int? = null
        var effectiveDecoderPriorityName: String? = null
        var downmixEnabled: Boolean? = null
        var audioOutputChannels: String? = null
        var maintainOriginalAudioOnDownmix: Boolean? = null
        var tunnelingEnabled: Boolean? = null
        var tunnelingEffective: Boolean? = null
        var forceOpticalPassthrough: Boolean? = null
        var skipSilence: Boolean? = null
        var audioAmplificationDb: Int? = null
        var centerMixLevelDb: Int? = null
        var persistAudioAmplification: Boolean? = null
        var rememberAudioDelayPerDevice: Boolean? = null
        var preferredAudioLanguage: String? = null
        // One of only two locals where null is also a legal final value. It is passed on as is
        // rather than checked with missingProperty.
        var secondaryPreferredAudioLanguage: String? = null
        var preferredSubtitleLanguage: String? = null
        var secondaryPreferredSubtitleLanguage: String? = null
        var useForcedSubtitles: Boolean? = null
        var showOnlyPreferredSubtitleLanguages: Boolean? = null
        var useLibass: Boolean? = null
        var activePlayerUsesLibass: Boolean? = null
        var libassRenderType: String? = null
        // The only property whose presence is tracked in mask. If its key never appears, this
        // stays null, and the default-argument constructor supplies the DTO's own default for it
        // instead.
        var addonSubtitleStartupMode: String? = null
        var externalPlayerForwardSubtitles: Boolean? = null
        var subtitleOrganizationMode: String? = null
        var loadingOverlayEnabled: Boolean? = null
        var showPlayerLoadingStatus: Boolean? = null
        var playbackIssueReportsEnabled: Boolean? = null
        var dv5ToDv81Enabled: Boolean? = null
        var dv7ToDv81PreserveMappingEnabled: Boolean? = null
        var dv7HandlingMode: String? = null
        var dv7LibdoviModeOverride: Int? = null
        var stripHdr10PlusSei: Boolean? = null
        var mpvHardwareDecodeMode: String? = null
        var frameRateMatchingMode: String? = null
        var resolutionMatchingEnabled: Boolean? = null
        var resizeMode: Int? = null
        var aspectMode: String? = null
        var bufferEngineEnabled: Boolean? = null
        // Buffer sizes are stored exactly as read. No ordering between minBufferMs, maxBufferMs
        // and the playback thresholds is checked, so min 50000 with max 1000 still builds a DTO
        // unless its own constructor objects.
        var minBufferMs: Int? = null
        var maxBufferMs: Int? = null
        var bufferForPlaybackMs: Int? = null
        var bufferForPlaybackAfterRebufferMs: Int? = null
        var targetBufferSizeMb: Int? = null
        var backBufferDurationMs: Int? = null
        var effectiveBackBufferDurationMs: Int? = null
        var retainBackBufferFromKeyframe: Boolean? = null
        var parallelNetworkEnabled: Boolean? = null
        var bufferBudgetManaged: Boolean? = null
        var allowLargeTargetBuffer: Boolean? = null
        var vodCacheEnabled: Boolean? = null
        var vodCacheSizeMode: String? = null
        var vodCacheSizeMb: Int? = null
        var useParallelConnections: Boolean? = null
        var parallelConnectionCount: Int? = null
        var parallelChunkSizeKb: Int? = null
        var enableHttp2: Boolean? = null
        var sysalinPerformanceModeEnabled: Boolean? = null
        var streamAutoPlayMode: String? = null
        var streamAutoPlaySource: String? = null
        var streamAutoPlayNextEpisodeEnabled: Boolean? = null
        var streamAutoPlayPreferBingeGroupForNextEpisode: Boolean? = null
        var streamAutoPlayReuseBingeGroup: Boolean? = null
        var streamAutoPlayTimeoutSeconds: Int? = null
        var stillWatchingEnabled: Boolean? = null
        var stillWatchingEpisodeThreshold: Int? = null
        var nextEpisodeThresholdMode: String? = null
        // Both threshold values are required whatever nextEpisodeThresholdMode turns out to be;
        // the mode does not make either one optional.
        var nextEpisodeThresholdPercent: Float? = null
        var nextEpisodeThresholdMinutesBeforeEnd: Float? = null
        var streamReuseLastLinkEnabled: Boolean? = null
        // Last of 77 locals, one per option-table entry.
        var streamReuseLastLinkCacheHours: Int? = null
        // A cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask = -1

        // Throws if the next token does not start an object, so a top-level JSON null or array
        // fails here before any property is read.
        reader.beginObject()
        // Each pass must consume one name and its value, either through a numbered branch or
        // through the skip branch, or the reader would not advance past that name.
        while (reader.hasNext()) {
            // selectName consumes the name only when it matches. On -1 the name is still pending,
            // which is why the unknown branch must skip the name before skipping the value.
            when (reader.selectName(options)) {
                // Shows the pattern used for every required property. The shared adapter reads the
                // value, and a null result is turned into a JsonDataException naming the property
                // and the reader's path. So {"playerPreference": null} fails here, while the
                // object is still being read, rather than after it closes.
                0 -> playerPreference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playerPreference", "playerPreference", reader)
                1 -> internalPlayerEngine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("internalPlayerEngine", "internalPlayerEngine", reader)
                2 -> resolvedInternalPlayerEngine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resolvedInternalPlayerEngine", "resolvedInternalPlayerEngine", reader)
                3 -> autoSwitchInternalPlayerOnError = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoSwitchInternalPlayerOnError", "autoSwitchInternalPlayerOnError", reader)
                4 -> decoderPriority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decoderPriority", "decoderPriority", reader)
                5 -> decoderPriorityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decoderPriorityName", "decoderPriorityName", reader)
                6 -> effectiveDecoderPriority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effectiveDecoderPriority", "effectiveDecoderPriority", reader)
                7 -> effectiveDecoderPriorityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effectiveDecoderPriorityName", "effectiveDecoderPriorityName", reader)
                8 -> downmixEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downmixEnabled", "downmixEnabled", reader)
                9 -> audioOutputChannels = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioOutputChannels", "audioOutputChannels", reader)
                10 -> maintainOriginalAudioOnDownmix = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maintainOriginalAudioOnDownmix", "maintainOriginalAudioOnDownmix", reader)
                11 -> tunnelingEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tunnelingEnabled", "tunnelingEnabled", reader)
                12 -> tunnelingEffective = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tunnelingEffective", "tunnelingEffective", reader)
                13 -> forceOpticalPassthrough = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceOpticalPassthrough", "forceOpticalPassthrough", reader)
                14 -> skipSilence = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skipSilence", "skipSilence", reader)
                15 -> audioAmplificationDb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioAmplificationDb", "audioAmplificationDb", reader)
                16 -> centerMixLevelDb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerMixLevelDb", "centerMixLevelDb", reader)
                17 -> persistAudioAmplification = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("persistAudioAmplification", "persistAudioAmplification", reader)
                18 -> rememberAudioDelayPerDevice = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rememberAudioDelayPerDevice", "rememberAudioDelayPerDevice", reader)
                19 -> preferredAudioLanguage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preferredAudioLanguage", "preferredAudioLanguage", reader)
                // No null check here. An explicit null stores null and overwrites any earlier
                // non-null value under the same key, because the last occurrence wins.
                20 -> secondaryPreferredAudioLanguage = nullableStringAdapter.fromJson(reader)
                21 -> preferredSubtitleLanguage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preferredSubtitleLanguage", "preferredSubtitleLanguage", reader)
                22 -> secondaryPreferredSubtitleLanguage = nullableStringAdapter.fromJson(reader)
                23 -> useForcedSubtitles = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useForcedSubtitles", "useForcedSubtitles", reader)
                24 -> showOnlyPreferredSubtitleLanguages = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnlyPreferredSubtitleLanguages", "showOnlyPreferredSubtitleLanguages", reader)
                25 -> useLibass = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useLibass", "useLibass", reader)
                26 -> activePlayerUsesLibass = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activePlayerUsesLibass", "activePlayerUsesLibass", reader)
                27 -> libassRenderType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("libassRenderType", "libassRenderType", reader)
                // The only branch that also updates mask. The bit is cleared after the read
                // succeeds, so a failed read throws before the bit changes.
                28 -> {
                    addonSubtitleStartupMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addonSubtitleStartupMode", "addonSubtitleStartupMode", reader)
                    // 0xEFFFFFFF has every bit set except bit 28 (0x10000000), matching this
                    // property's index 28 in the option table and in the constructor's parameter
                    // list. Starting from -1 (0xFFFFFFFF), the AND gives 0xEFFFFFFF, which is
                    // -268435457 as an Int. Repeating it for a duplicate key leaves the same
                    // value.
                    mask = mask and 0xEFFFFFFF.toInt()
                }
                29 -> externalPlayerForwardSubtitles = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalPlayerForwardSubtitles", "externalPlayerForwardSubtitles", reader)
                30 -> subtitleOrganizationMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitleOrganizationMode", "subtitleOrganizationMode", reader)
                31 -> loadingOverlayEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadingOverlayEnabled", "loadingOverlayEnabled", reader)
                32 -> showPlayerLoadingStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPlayerLoadingStatus", "showPlayerLoadingStatus", reader)
                33 -> playbackIssueReportsEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playbackIssueReportsEnabled", "playbackIssueReportsEnabled", reader)
                34 -> dv5ToDv81Enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dv5ToDv81Enabled", "dv5ToDv81Enabled", reader)
                35 -> dv7ToDv81PreserveMappingEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dv7ToDv81PreserveMappingEnabled", "dv7ToDv81PreserveMappingEnabled", reader)
                36 -> dv7HandlingMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dv7HandlingMode", "dv7HandlingMode", reader)
                37 -> dv7LibdoviModeOverride = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dv7LibdoviModeOverride", "dv7LibdoviModeOverride", reader)
                38 -> stripHdr10PlusSei = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stripHdr10PlusSei", "stripHdr10PlusSei", reader)
                39 -> mpvHardwareDecodeMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mpvHardwareDecodeMode", "mpvHardwareDecodeMode", reader)
                40 -> frameRateMatchingMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frameRateMatchingMode", "frameRateMatchingMode", reader)
                41 -> resolutionMatchingEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resolutionMatchingEnabled", "resolutionMatchingEnabled", reader)
                42 -> resizeMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resizeMode", "resizeMode", reader)
                43 -> aspectMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aspectMode", "aspectMode", reader)
                44 -> bufferEngineEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bufferEngineEnabled", "bufferEngineEnabled", reader)
                45 -> minBufferMs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minBufferMs", "minBufferMs", reader)
                46 -> maxBufferMs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxBufferMs", "maxBufferMs", reader)
                47 -> bufferForPlaybackMs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bufferForPlaybackMs", "bufferForPlaybackMs", reader)
                48 -> bufferForPlaybackAfterRebufferMs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bufferForPlaybackAfterRebufferMs", "bufferForPlaybackAfterRebufferMs", reader)
                49 -> targetBufferSizeMb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetBufferSizeMb", "targetBufferSizeMb", reader)
                50 -> backBufferDurationMs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backBufferDurationMs", "backBufferDurationMs", reader)
                51 -> effectiveBackBufferDurationMs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effectiveBackBufferDurationMs", "effectiveBackBufferDurationMs", reader)
                52 -> retainBackBufferFromKeyframe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retainBackBufferFromKeyframe", "retainBackBufferFromKeyframe", reader)
                53 -> parallelNetworkEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parallelNetworkEnabled", "parallelNetworkEnabled", reader)
                54 -> bufferBudgetManaged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bufferBudgetManaged", "bufferBudgetManaged", reader)
                55 -> allowLargeTargetBuffer = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowLargeTargetBuffer", "allowLargeTargetBuffer", reader)
                56 -> vodCacheEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vodCacheEnabled", "vodCacheEnabled", reader)
                57 -> vodCacheSizeMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vodCacheSizeMode", "vodCacheSizeMode", reader)
                58 -> vodCacheSizeMb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vodCacheSizeMb", "vodCacheSizeMb", reader)
                59 -> useParallelConnections = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useParallelConnections", "useParallelConnections", reader)
                60 -> parallelConnectionCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parallelConnectionCount", "parallelConnectionCount", reader)
                61 -> parallelChunkSizeKb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parallelChunkSizeKb", "parallelChunkSizeKb", reader)
                62 -> enableHttp2 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enableHttp2", "enableHttp2", reader)
                63 -> sysalinPerformanceModeEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sysalinPerformanceModeEnabled", "sysalinPerformanceModeEnabled", reader)
                64 -> streamAutoPlayMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamAutoPlayMode", "streamAutoPlayMode", reader)
                65 -> streamAutoPlaySource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamAutoPlaySource", "streamAutoPlaySource", reader)
                66 -> streamAutoPlayNextEpisodeEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamAutoPlayNextEpisodeEnabled", "streamAutoPlayNextEpisodeEnabled", reader)
                67 -> streamAutoPlayPreferBingeGroupForNextEpisode = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamAutoPlayPreferBingeGroupForNextEpisode", "streamAutoPlayPreferBingeGroupForNextEpisode", reader)
                68 -> streamAutoPlayReuseBingeGroup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamAutoPlayReuseBingeGroup", "streamAutoPlayReuseBingeGroup", reader)
                // Any Int passes this adapter, including 0 and negative values; the same is true
                // of every other Int property.
                69 -> streamAutoPlayTimeoutSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamAutoPlayTimeoutSeconds", "streamAutoPlayTimeoutSeconds", reader)
                70 -> stillWatchingEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stillWatchingEnabled", "stillWatchingEnabled", reader)
                71 -> stillWatchingEpisodeThreshold = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stillWatchingEpisodeThreshold", "stillWatchingEpisodeThreshold", reader)
                72 -> nextEpisodeThresholdMode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextEpisodeThresholdMode", "nextEpisodeThresholdMode", reader)
                73 -> nextEpisodeThresholdPercent = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextEpisodeThresholdPercent", "nextEpisodeThresholdPercent", reader)
                74 -> nextEpisodeThresholdMinutesBeforeEnd = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextEpisodeThresholdMinutesBeforeEnd", "nextEpisodeThresholdMinutesBeforeEnd", reader)
                75 -> streamReuseLastLinkEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamReuseLastLinkEnabled", "streamReuseLastLinkEnabled", reader)
                76 -> streamReuseLastLinkCacheHours = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamReuseLastLinkCacheHours", "streamReuseLastLinkCacheHours", reader)
                -1 -> {
                    // Unrecognised names are dropped together with their whole value, including
                    // nested objects or arrays, so extra keys do not fail the read. If the reader
                    // has been set to fail on unknown names, skipName throws instead.
                    reader.skipName()
                    // Discards the entire value subtree, so the next pass starts at the following
                    // name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. Only after this point is it known which required properties
        // were never seen, which is why the missingProperty checks come below and not in the loop.
        reader.endObject()

        // The test is true only when bit 28 is cleared and no other bit has changed, which means
        // addonSubtitleStartupMode was present. Every argument is then known, so the ordinary
        // constructor is called without reflection. Example: JSON with all 77 keys gives mask
        // -268435457 and takes this branch. The same JSON without addonSubtitleStartupMode leaves
        // mask at -1 and falls through to the reflective path.
        if (mask == 0xEFFFFFFF.toInt()) {
            // Named arguments are evaluated in the order written, so when several required keys
            // are absent, the exception names the first missing one in this order. The cast of
            // addonSubtitleStartupMode cannot fail here: the mask test proves its branch ran, and
            // that branch throws rather than storing null.
            return PlaybackIssuePlaybackSettingsDto(
                playerPreference = playerPreference ?: throw Util.missingProperty("playerPreference", "playerPreference", reader),
                internalPlayerEngine = internalPlayerEngine ?: throw Util.missingProperty("internalPlayerEngine", "internalPlayerEngine", reader),
                resolvedInternalPlayerEngine = resolvedInternalPlayerEngine ?: throw Util.missingProperty("resolvedInternalPlayerEngine", "resolvedInternalPlayerEngine", reader),
                autoSwitchInternalPlayerOnError = autoSwitchInternalPlayerOnError ?: throw Util.missingProperty("autoSwitchInternalPlayerOnError", "autoSwitchInternalPlayerOnError", reader),
                decoderPriority = decoderPriority ?: throw Util.missingProperty("decoderPriority", "decoderPriority", reader),
                decoderPriorityName = decoderPriorityName ?: throw Util.missingProperty("decoderPriorityName", "decoderPriorityName", reader),
                effectiveDecoderPriority = effectiveDecoderPriority ?: throw Util.missingProperty("effectiveDecoderPriority", "effectiveDecoderPriority", reader),
                effectiveDecoderPriorityName = effectiveDecoderPriorityName ?: throw Util.missingProperty("effectiveDecoderPriorityName", "effectiveDecoderPriorityName", reader),
                downmixEnabled = downmixEnabled ?: throw Util.missingProperty("downmixEnabled", "downmixEnabled", reader),
                audioOutputChannels = audioOutputChannels ?: throw Util.missingProperty("audioOutputChannels", "audioOutputChannels", reader),
                maintainOriginalAudioOnDownmix = maintainOriginalAudioOnDownmix ?: throw Util.missingProperty("maintainOriginalAudioOnDownmix", "maintainOriginalAudioOnDownmix", reader),
                tunnelingEnabled = tunnelingEnabled ?: throw Util.missingProperty("tunnelingEnabled", "tunnelingEnabled", reader),
                tunnelingEffective = tunnelingEffective ?: throw Util.missingProperty("tunnelingEffective", "tunnelingEffective", reader),
                forceOpticalPassthrough = forceOpticalPassthrough ?: throw Util.missingProperty("forceOpticalPassthrough", "forceOpticalPassthrough", reader),
                skipSilence = skipSilence ?: throw Util.missingProperty("skipSilence", "skipSilence", reader),
                audioAmplificationDb = audioAmplificationDb ?: throw Util.missingProperty("audioAmplificationDb", "audioAmplificationDb", reader),
                centerMixLevelDb = centerMixLevelDb ?: throw Util.missingProperty("centerMixLevelDb", "centerMixLevelDb", reader),
                persistAudioAmplification = persistAudioAmplification ?: throw Util.missingProperty("persistAudioAmplification", "persistAudioAmplification", reader),
                rememberAudioDelayPerDevice = rememberAudioDelayPerDevice ?: throw Util.missingProperty("rememberAudioDelayPerDevice", "rememberAudioDelayPerDevice", reader),
                preferredAudioLanguage = preferredAudioLanguage ?: throw Util.missingProperty("preferredAudioLanguage", "preferredAudioLanguage", reader),
                secondaryPreferredAudioLanguage = secondaryPreferredAudioLanguage,
                preferredSubtitleLanguage = preferredSubtitleLanguage ?: throw Util.missingProperty("preferredSubtitleLanguage", "preferredSubtitleLanguage", reader),
                secondaryPreferredSubtitleLanguage = secondaryPreferredSubtitleLanguage,
                useForcedSubtitles = useForcedSubtitles ?: throw Util.missingProperty("useForcedSubtitles", "useForcedSubtitles", reader),
                showOnlyPreferredSubtitleLanguages = showOnlyPreferredSubtitleLanguages ?: throw Util.missingProperty("showOnlyPreferredSubtitleLanguages", "showOnlyPreferredSubtitleLanguages", reader),
                useLibass = useLibass ?: throw Util.missingProperty("useLibass", "useLibass", reader),
                activePlayerUsesLibass = activePlayerUsesLibass ?: throw Util.missingProperty("activePlayerUsesLibass", "activePlayerUsesLibass", reader),
                libassRenderType = libassRenderType ?: throw Util.missingProperty("libassRenderType", "libassRenderType", reader),
                addonSubtitleStartupMode = addonSubtitleStartupMode as String,
                externalPlayerForwardSubtitles = externalPlayerForwardSubtitles ?: throw Util.missingProperty("externalPlayerForwardSubtitles", "externalPlayerForwardSubtitles", reader),
                subtitleOrganizationMode = subtitleOrganizationMode ?: throw Util.missingProperty("subtitleOrganizationMode", "subtitleOrganizationMode", reader),
                loadingOverlayEnabled = loadingOverlayEnabled ?: throw Util.missingProperty("loadingOverlayEnabled", "loadingOverlayEnabled", reader),
                showPlayerLoadingStatus = showPlayerLoadingStatus ?: throw Util.missingProperty("showPlayerLoadingStatus", "showPlayerLoadingStatus", reader),
                playbackIssueReportsEnabled = playbackIssueReportsEnabled ?: throw Util.missingProperty("playbackIssueReportsEnabled", "playbackIssueReportsEnabled", reader),
                dv5ToDv81Enabled = dv5ToDv81Enabled ?: throw Util.missingProperty("dv5ToDv81Enabled", "dv5ToDv81Enabled", reader),
                dv7ToDv81PreserveMappingEnabled = dv7ToDv81PreserveMappingEnabled ?: throw Util.missingProperty("dv7ToDv81PreserveMappingEnabled", "dv7ToDv81PreserveMappingEnabled", reader),
                dv7HandlingMode = dv7HandlingMode ?: throw Util.missingProperty("dv7HandlingMode", "dv7HandlingMode", reader),
                dv7LibdoviModeOverride = dv7LibdoviModeOverride ?: throw Util.missingProperty("dv7LibdoviModeOverride", "dv7LibdoviModeOverride", reader),
                stripHdr10PlusSei = stripHdr10PlusSei ?: throw Util.missingProperty("stripHdr10PlusSei", "stripHdr10PlusSei", reader),
                mpvHardwareDecodeMode = mpvHardwareDecodeMode ?: throw Util.missingProperty("mpvHardwareDecodeMode", "mpvHardwareDecodeMode", reader),
                frameRateMatchingMode = frameRateMatchingMode ?: throw Util.missingProperty("frameRateMatchingMode", "frameRateMatchingMode", reader),
                resolutionMatchingEnabled = resolutionMatchingEnabled ?: throw Util.missingProperty("resolutionMatchingEnabled", "resolutionMatchingEnabled", reader),
                resizeMode = resizeMode ?: throw Util.missingProperty("resizeMode", "resizeMode", reader),
                aspectMode = aspectMode ?: throw Util.missingProperty("aspectMode", "aspectMode", reader),
                bufferEngineEnabled = bufferEngineEnabled ?: throw Util.missingProperty("bufferEngineEnabled", "bufferEngineEnabled", reader),
                minBufferMs = minBufferMs ?: throw Util.missingProperty("minBufferMs", "minBufferMs", reader),
                maxBufferMs = maxBufferMs ?: throw Util.missingProperty("maxBufferMs", "maxBufferMs", reader),
                bufferForPlaybackMs = bufferForPlaybackMs ?: throw Util.missingProperty("bufferForPlaybackMs", "bufferForPlaybackMs", reader),
                bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs ?: throw Util.missingProperty("bufferForPlaybackAfterRebufferMs", "bufferForPlaybackAfterRebufferMs", reader),
                targetBufferSizeMb = targetBufferSizeMb ?: throw Util.missingProperty("targetBufferSizeMb", "targetBufferSizeMb", reader),
                backBufferDurationMs = backBufferDurationMs ?: throw Util.missingProperty("backBufferDurationMs", "backBufferDurationMs", reader),
                effectiveBackBufferDurationMs = effectiveBackBufferDurationMs ?: throw Util.missingProperty("effectiveBackBufferDurationMs", "effectiveBackBufferDurationMs", reader),
                retainBackBufferFromKeyframe = retainBackBufferFromKeyframe ?: throw Util.missingProperty("retainBackBufferFromKeyframe", "retainBackBufferFromKeyframe", reader),
                parallelNetworkEnabled = parallelNetworkEnabled ?: throw Util.missingProperty("parallelNetworkEnabled", "parallelNetworkEnabled", reader),
                bufferBudgetManaged = bufferBudgetManaged ?: throw Util.missingProperty("bufferBudgetManaged", "bufferBudgetManaged", reader),
                allowLargeTargetBuffer = allowLargeTargetBuffer ?: throw Util.missingProperty("allowLargeTargetBuffer", "allowLargeTargetBuffer", reader),
                vodCacheEnabled = vodCacheEnabled ?: throw Util.missingProperty("vodCacheEnabled", "vodCacheEnabled", reader),
                vodCacheSizeMode = vodCacheSizeMode ?: throw Util.missingProperty("vodCacheSizeMode", "vodCacheSizeMode", reader),
                vodCacheSizeMb = vodCacheSizeMb ?: throw Util.missingProperty("vodCacheSizeMb", "vodCacheSizeMb", reader),
                useParallelConnections = useParallelConnections ?: throw Util.missingProperty("useParallelConnections", "useParallelConnections", reader),
                parallelConnectionCount = parallelConnectionCount ?: throw Util.missingProperty("parallelConnectionCount", "parallelConnectionCount", reader),
                parallelChunkSizeKb = parallelChunkSizeKb ?: throw Util.missingProperty("parallelChunkSizeKb", "parallelChunkSizeKb", reader),
                enableHttp2 = enableHttp2 ?: throw Util.missingProperty("enableHttp2", "enableHttp2", reader),
                sysalinPerformanceModeEnabled = sysalinPerformanceModeEnabled ?: throw Util.missingProperty("sysalinPerformanceModeEnabled", "sysalinPerformanceModeEnabled", reader),
                streamAutoPlayMode = streamAutoPlayMode ?: throw Util.missingProperty("streamAutoPlayMode", "streamAutoPlayMode", reader),
                streamAutoPlaySource = streamAutoPlaySource ?: throw Util.missingProperty("streamAutoPlaySource", "streamAutoPlaySource", reader),
                streamAutoPlayNextEpisodeEnabled = streamAutoPlayNextEpisodeEnabled ?: throw Util.missingProperty("streamAutoPlayNextEpisodeEnabled", "streamAutoPlayNextEpisodeEnabled", reader),
                streamAutoPlayPreferBingeGroupForNextEpisode = streamAutoPlayPreferBingeGroupForNextEpisode ?: throw Util.missingProperty("streamAutoPlayPreferBingeGroupForNextEpisode", "streamAutoPlayPreferBingeGroupForNextEpisode", reader),
                streamAutoPlayReuseBingeGroup = streamAutoPlayReuseBingeGroup ?: throw Util.missingProperty("streamAutoPlayReuseBingeGroup", "streamAutoPlayReuseBingeGroup", reader),
                streamAutoPlayTimeoutSeconds = streamAutoPlayTimeoutSeconds ?: throw Util.missingProperty("streamAutoPlayTimeoutSeconds", "streamAutoPlayTimeoutSeconds", reader),
                stillWatchingEnabled = stillWatchingEnabled ?: throw Util.missingProperty("stillWatchingEnabled", "stillWatchingEnabled", reader),
                stillWatchingEpisodeThreshold = stillWatchingEpisodeThreshold ?: throw Util.missingProperty("stillWatchingEpisodeThreshold", "stillWatchingEpisodeThreshold", reader),
                nextEpisodeThresholdMode = nextEpisodeThresholdMode ?: throw Util.missingProperty("nextEpisodeThresholdMode", "nextEpisodeThresholdMode", reader),
                nextEpisodeThresholdPercent = nextEpisodeThresholdPercent ?: throw Util.missingProperty("nextEpisodeThresholdPercent", "nextEpisodeThresholdPercent", reader),
                nextEpisodeThresholdMinutesBeforeEnd = nextEpisodeThresholdMinutesBeforeEnd ?: throw Util.missingProperty("nextEpisodeThresholdMinutesBeforeEnd", "nextEpisodeThresholdMinutesBeforeEnd", reader),
                streamReuseLastLinkEnabled = streamReuseLastLinkEnabled ?: throw Util.missingProperty("streamReuseLastLinkEnabled", "streamReuseLastLinkEnabled", reader),
                streamReuseLastLinkCacheHours = streamReuseLastLinkCacheHours ?: throw Util.missingProperty("streamReuseLastLinkCacheHours", "streamReuseLastLinkCacheHours", reader),
            )
        }

        // Looks up the synthetic constructor Kotlin provides for default arguments. Its parameters
        // are the 77 property types in declaration order, then one Int bitmask per 32 parameters
        // (77 needs three), then the default-constructor marker. Non-null Boolean, Int and Float
        // appear as primitive classes, and nullable String as String. If the DTO's parameter order
        // or types change without this list, the lookup throws NoSuchMethodException, but only on
        // the first read that omits addonSubtitleStartupMode.
        @Suppress("UNCHECKED_CAST")
        val constructor = constructorRef ?: PlaybackIssuePlaybackSettingsDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            // Stores the constructor for later calls. Threads racing here each store the
            // constructor for the same signature, so whichever write lands last changes nothing.
            constructorRef = it
        }

        // mask still has bit 28 set, because this path runs only when addonSubtitleStartupMode was
        // absent, so the constructor ignores the null passed for it and evaluates the default. The
        // synthetic constructor consults only bits of parameters declared with a default. The two
        // further -1 masks cover parameters 32 to 63 and 64 to 76, and the trailing null fills the
        // marker slot. Anything the DTO constructor throws arrives wrapped in
        // InvocationTargetException by reflection.
        return constructor.newInstance(
            playerPreference ?: throw Util.missingProperty("playerPreference", "playerPreference", reader),
            internalPlayerEngine ?: throw Util.missingProperty("internalPlayerEngine", "internalPlayerEngine", reader),
            resolvedInternalPlayerEngine ?: throw Util.missingProperty("resolvedInternalPlayerEngine", "resolvedInternalPlayerEngine", reader),
            autoSwitchInternalPlayerOnError ?: throw Util.missingProperty("autoSwitchInternalPlayerOnError", "autoSwitchInternalPlayerOnError", reader),
            decoderPriority ?: throw Util.missingProperty("decoderPriority", "decoderPriority", reader),
            decoderPriorityName ?: throw Util.missingProperty("decoderPriorityName", "decoderPriorityName", reader),
            effectiveDecoderPriority ?: throw Util.missingProperty("effectiveDecoderPriority", "effectiveDecoderPriority", reader),
            effectiveDecoderPriorityName ?: throw Util.missingProperty("effectiveDecoderPriorityName", "effectiveDecoderPriorityName", reader),
            downmixEnabled ?: throw Util.missingProperty("downmixEnabled", "downmixEnabled", reader),
            audioOutputChannels ?: throw Util.missingProperty("audioOutputChannels", "audioOutputChannels", reader),
            maintainOriginalAudioOnDownmix ?: throw Util.missingProperty("maintainOriginalAudioOnDownmix", "maintainOriginalAudioOnDownmix", reader),
            tunnelingEnabled ?: throw Util.missingProperty("tunnelingEnabled", "tunnelingEnabled", reader),
            tunnelingEffective ?: throw Util.missingProperty("tunnelingEffective", "tunnelingEffective", reader),
            forceOpticalPassthrough ?: throw Util.missingProperty("forceOpticalPassthrough", "forceOpticalPassthrough", reader),
            skipSilence ?: throw Util.missingProperty("skipSilence", "skipSilence", reader),
            audioAmplificationDb ?: throw Util.missingProperty("audioAmplificationDb", "audioAmplificationDb", reader),
            centerMixLevelDb ?: throw Util.missingProperty("centerMixLevelDb", "centerMixLevelDb", reader),
            persistAudioAmplification ?: throw Util.missingProperty("persistAudioAmplification", "persistAudioAmplification", reader),
            rememberAudioDelayPerDevice ?: throw Util.missingProperty("rememberAudioDelayPerDevice", "rememberAudioDelayPerDevice", reader),
            preferredAudioLanguage ?: throw Util.missingProperty("preferredAudioLanguage", "preferredAudioLanguage", reader),
            secondaryPreferredAudioLanguage,
            preferredSubtitleLanguage ?: throw Util.missingProperty("preferredSubtitleLanguage", "preferredSubtitleLanguage", reader),
            secondaryPreferredSubtitleLanguage,
            useForcedSubtitles ?: throw Util.missingProperty("useForcedSubtitles", "useForcedSubtitles", reader),
            showOnlyPreferredSubtitleLanguages ?: throw Util.missingProperty("showOnlyPreferredSubtitleLanguages", "showOnlyPreferredSubtitleLanguages", reader),
            useLibass ?: throw Util.missingProperty("useLibass", "useLibass", reader),
            activePlayerUsesLibass ?: throw Util.missingProperty("activePlayerUsesLibass", "activePlayerUsesLibass", reader),
            libassRenderType ?: throw Util.missingProperty("libassRenderType", "libassRenderType", reader),
            addonSubtitleStartupMode,
            externalPlayerForwardSubtitles ?: throw Util.missingProperty("externalPlayerForwardSubtitles", "externalPlayerForwardSubtitles", reader),
            subtitleOrganizationMode ?: throw Util.missingProperty("subtitleOrganizationMode", "subtitleOrganizationMode", reader),
            loadingOverlayEnabled ?: throw Util.missingProperty("loadingOverlayEnabled", "loadingOverlayEnabled", reader),
            showPlayerLoadingStatus ?: throw Util.missingProperty("showPlayerLoadingStatus", "showPlayerLoadingStatus", reader),
            playbackIssueReportsEnabled ?: throw Util.missingProperty("playbackIssueReportsEnabled", "playbackIssueReportsEnabled", reader),
            dv5ToDv81Enabled ?: throw Util.missingProperty("dv5ToDv81Enabled", "dv5ToDv81Enabled", reader),
            dv7ToDv81PreserveMappingEnabled ?: throw Util.missingProperty("dv7ToDv81PreserveMappingEnabled", "dv7ToDv81PreserveMappingEnabled", reader),
            dv7HandlingMode ?: throw Util.missingProperty("dv7HandlingMode", "dv7HandlingMode", reader),
            dv7LibdoviModeOverride ?: throw Util.missingProperty("dv7LibdoviModeOverride", "dv7LibdoviModeOverride", reader),
            stripHdr10PlusSei ?: throw Util.missingProperty("stripHdr10PlusSei", "stripHdr10PlusSei", reader),
            mpvHardwareDecodeMode ?: throw Util.missingProperty("mpvHardwareDecodeMode", "mpvHardwareDecodeMode", reader),
            frameRateMatchingMode ?: throw Util.missingProperty("frameRateMatchingMode", "frameRateMatchingMode", reader),
            resolutionMatchingEnabled ?: throw Util.missingProperty("resolutionMatchingEnabled", "resolutionMatchingEnabled", reader),
            resizeMode ?: throw Util.missingProperty("resizeMode", "resizeMode", reader),
            aspectMode ?: throw Util.missingProperty("aspectMode", "aspectMode", reader),
            bufferEngineEnabled ?: throw Util.missingProperty("bufferEngineEnabled", "bufferEngineEnabled", reader),
            minBufferMs ?: throw Util.missingProperty("minBufferMs", "minBufferMs", reader),
            maxBufferMs ?: throw Util.missingProperty("maxBufferMs", "maxBufferMs", reader),
            bufferForPlaybackMs ?: throw Util.missingProperty("bufferForPlaybackMs", "bufferForPlaybackMs", reader),
            bufferForPlaybackAfterRebufferMs ?: throw Util.missingProperty("bufferForPlaybackAfterRebufferMs", "bufferForPlaybackAfterRebufferMs", reader),
            targetBufferSizeMb ?: throw Util.missingProperty("targetBufferSizeMb", "targetBufferSizeMb", reader),
            backBufferDurationMs ?: throw Util.missingProperty("backBufferDurationMs", "backBufferDurationMs", reader),
            effectiveBackBufferDurationMs ?: throw Util.missingProperty("effectiveBackBufferDurationMs", "effectiveBackBufferDurationMs", reader),
            retainBackBufferFromKeyframe ?: throw Util.missingProperty("retainBackBufferFromKeyframe", "retainBackBufferFromKeyframe", reader),
            parallelNetworkEnabled ?: throw Util.missingProperty("parallelNetworkEnabled", "parallelNetworkEnabled", reader),
            bufferBudgetManaged ?: throw Util.missingProperty("bufferBudgetManaged", "bufferBudgetManaged", reader),
            allowLargeTargetBuffer ?: throw Util.missingProperty("allowLargeTargetBuffer", "allowLargeTargetBuffer", reader),
            vodCacheEnabled ?: throw Util.missingProperty("vodCacheEnabled", "vodCacheEnabled", reader),
            vodCacheSizeMode ?: throw Util.missingProperty("vodCacheSizeMode", "vodCacheSizeMode", reader),
            vodCacheSizeMb ?: throw Util.missingProperty("vodCacheSizeMb", "vodCacheSizeMb", reader),
            useParallelConnections ?: throw Util.missingProperty("useParallelConnections", "useParallelConnections", reader),
            parallelConnectionCount ?: throw Util.missingProperty("parallelConnectionCount", "parallelConnectionCount", reader),
            parallelChunkSizeKb ?: throw Util.missingProperty("parallelChunkSizeKb", "parallelChunkSizeKb", reader),
            enableHttp2 ?: throw Util.missingProperty("enableHttp2", "enableHttp2", reader),
            sysalinPerformanceModeEnabled ?: throw Util.missingProperty("sysalinPerformanceModeEnabled", "sysalinPerformanceModeEnabled", reader),
            streamAutoPlayMode ?: throw Util.missingProperty("streamAutoPlayMode", "streamAutoPlayMode", reader),
            streamAutoPlaySource ?: throw Util.missingProperty("streamAutoPlaySource", "streamAutoPlaySource", reader),
            streamAutoPlayNextEpisodeEnabled ?: throw Util.missingProperty("streamAutoPlayNextEpisodeEnabled", "streamAutoPlayNextEpisodeEnabled", reader),
            streamAutoPlayPreferBingeGroupForNextEpisode ?: throw Util.missingProperty("streamAutoPlayPreferBingeGroupForNextEpisode", "streamAutoPlayPreferBingeGroupForNextEpisode", reader),
            streamAutoPlayReuseBingeGroup ?: throw Util.missingProperty("streamAutoPlayReuseBingeGroup", "streamAutoPlayReuseBingeGroup", reader),
            streamAutoPlayTimeoutSeconds ?: throw Util.missingProperty("streamAutoPlayTimeoutSeconds", "streamAutoPlayTimeoutSeconds", reader),
            stillWatchingEnabled ?: throw Util.missingProperty("stillWatchingEnabled", "stillWatchingEnabled", reader),
            stillWatchingEpisodeThreshold ?: throw Util.missingProperty("stillWatchingEpisodeThreshold", "stillWatchingEpisodeThreshold", reader),
            nextEpisodeThresholdMode ?: throw Util.missingProperty("nextEpisodeThresholdMode", "nextEpisodeThresholdMode", reader),
            nextEpisodeThresholdPercent ?: throw Util.missingProperty("nextEpisodeThresholdPercent", "nextEpisodeThresholdPercent", reader),
            nextEpisodeThresholdMinutesBeforeEnd ?: throw Util.missingProperty("nextEpisodeThresholdMinutesBeforeEnd", "nextEpisodeThresholdMinutesBeforeEnd", reader),
            streamReuseLastLinkEnabled ?: throw Util.missingProperty("streamReuseLastLinkEnabled", "streamReuseLastLinkEnabled", reader),
            streamReuseLastLinkCacheHours ?: throw Util.missingProperty("streamReuseLastLinkCacheHours", "streamReuseLastLinkCacheHours", reader),
            mask,
            -1,
            -1,
            null,
        )
    }

    /**
     * Writes one JSON object whose keys follow the option table's order, one name and value per
     * property, so the output always carries all 77 keys. A null value is refused with a
     * NullPointerException whose message points to nullSafe(); the parameter type is nullable only
     * because the overridden signature is.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssuePlaybackSettingsDto?) { if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Opens the object. Every writer.name below must be followed by exactly one value, or the
        // writer rejects the next name call.
        writer.beginObject()
        writer.name("playerPreference")
        // These key strings are written separately from the option table. Renaming a JSON key
        // means changing it in both places, or fromJson will no longer recognise what toJson
        // wrote.
        stringAdapter.toJson(writer, value_.playerPreference)
        writer.name("internalPlayerEngine")
        stringAdapter.toJson(writer, value_.internalPlayerEngine)
        writer.name("resolvedInternalPlayerEngine")
        stringAdapter.toJson(writer, value_.resolvedInternalPlayerEngine)
        writer.name("autoSwitchInternalPlayerOnError")
        booleanAdapter.toJson(writer, value_.autoSwitchInternalPlayerOnError)
        writer.name("decoderPriority")
        intAdapter.toJson(writer, value_.decoderPriority)
        writer.name("decoderPriorityName")
        stringAdapter.toJson(writer, value_.decoderPriorityName)
        writer.name("effectiveDecoderPriority")
        intAdapter.toJson(writer, value_.effectiveDecoderPriority)
        writer.name("effectiveDecoderPriorityName")
        stringAdapter.toJson(writer, value_.effectiveDecoderPriorityName)
        writer.name("downmixEnabled")
        booleanAdapter.toJson(writer, value_.downmixEnabled)
        writer.name("audioOutputChannels")
        stringAdapter.toJson(writer, value_.audioOutputChannels)
        writer.name("maintainOriginalAudioOnDownmix")
        booleanAdapter.toJson(writer, value_.maintainOriginalAudioOnDownmix)
        writer.name("tunnelingEnabled")
        booleanAdapter.toJson(writer, value_.tunnelingEnabled)
        writer.name("tunnelingEffective")
        booleanAdapter.toJson(writer, value_.tunnelingEffective)
        writer.name("forceOpticalPassthrough")
        booleanAdapter.toJson(writer, value_.forceOpticalPassthrough)
        writer.name("skipSilence")
        booleanAdapter.toJson(writer, value_.skipSilence)
        writer.name("audioAmplificationDb")
        intAdapter.toJson(writer, value_.audioAmplificationDb)
        writer.name("centerMixLevelDb")
        intAdapter.toJson(writer, value_.centerMixLevelDb)
        writer.name("persistAudioAmplification")
        booleanAdapter.toJson(writer, value_.persistAudioAmplification)
        writer.name("rememberAudioDelayPerDevice")
        booleanAdapter.toJson(writer, value_.rememberAudioDelayPerDevice)
        writer.name("preferredAudioLanguage")
        stringAdapter.toJson(writer, value_.preferredAudioLanguage)
        writer.name("secondaryPreferredAudioLanguage")
        // When the language is null, the writer emits a JSON null, or drops the pending name too
        // when serializeNulls is off, as it is by default. Either form reads back as null, so the
        // property round-trips.
        nullableStringAdapter.toJson(writer, value_.secondaryPreferredAudioLanguage)
        writer.name("preferredSubtitleLanguage")
        stringAdapter.toJson(writer, value_.preferredSubtitleLanguage)
        writer.name("secondaryPreferredSubtitleLanguage")
        nullableStringAdapter.toJson(writer, value_.secondaryPreferredSubtitleLanguage)
        writer.name("useForcedSubtitles")
        booleanAdapter.toJson(writer, value_.useForcedSubtitles)
        writer.name("showOnlyPreferredSubtitleLanguages")
        booleanAdapter.toJson(writer, value_.showOnlyPreferredSubtitleLanguages)
        writer.name("useLibass")
        booleanAdapter.toJson(writer, value_.useLibass)
        writer.name("activePlayerUsesLibass")
        booleanAdapter.toJson(writer, value_.activePlayerUsesLibass)
        writer.name("libassRenderType")
        stringAdapter.toJson(writer, value_.libassRenderType)
        writer.name("addonSubtitleStartupMode")
        // Always written, so JSON produced here always reads back through the direct constructor
        // branch of fromJson and never needs the reflective one.
        stringAdapter.toJson(writer, value_.addonSubtitleStartupMode)
        writer.name("externalPlayerForwardSubtitles")
        booleanAdapter.toJson(writer, value_.externalPlayerForwardSubtitles)
        writer.name("subtitleOrganizationMode")
        stringAdapter.toJson(writer, value_.subtitleOrganizationMode)
        writer.name("loadingOverlayEnabled")
        booleanAdapter.toJson(writer, value_.loadingOverlayEnabled)
        writer.name("showPlayerLoadingStatus")
        booleanAdapter.toJson(writer, value_.showPlayerLoadingStatus)
        writer.name("playbackIssueReportsEnabled")
        booleanAdapter.toJson(writer, value_.playbackIssueReportsEnabled)
        writer.name("dv5ToDv81Enabled")
        booleanAdapter.toJson(writer, value_.dv5ToDv81Enabled)
        writer.name("dv7ToDv81PreserveMappingEnabled")
        booleanAdapter.toJson(writer, value_.dv7ToDv81PreserveMappingEnabled)
        writer.name("dv7HandlingMode")
        stringAdapter.toJson(writer, value_.dv7HandlingMode)
        writer.name("dv7LibdoviModeOverride")
        intAdapter.toJson(writer, value_.dv7LibdoviModeOverride)
        writer.name("stripHdr10PlusSei")
        booleanAdapter.toJson(writer, value_.stripHdr10PlusSei)
        writer.name("mpvHardwareDecodeMode")
        stringAdapter.toJson(writer, value_.mpvHardwareDecodeMode)
        writer.name("frameRateMatchingMode")
        stringAdapter.toJson(writer, value_.frameRateMatchingMode)
        writer.name("resolutionMatchingEnabled")
        booleanAdapter.toJson(writer, value_.resolutionMatchingEnabled)
        writer.name("resizeMode")
        intAdapter.toJson(writer, value_.resizeMode)
        writer.name("aspectMode")
        stringAdapter.toJson(writer, value_.aspectMode)
        writer.name("bufferEngineEnabled")
        booleanAdapter.toJson(writer, value_.bufferEngineEnabled)
        writer.name("minBufferMs")
        intAdapter.toJson(writer, value_.minBufferMs)
        writer.name("maxBufferMs")
        intAdapter.toJson(writer, value_.maxBufferMs)
        writer.name("bufferForPlaybackMs")
        intAdapter.toJson(writer, value_.bufferForPlaybackMs)
        writer.name("bufferForPlaybackAfterRebufferMs")
        intAdapter.toJson(writer, value_.bufferForPlaybackAfterRebufferMs)
        writer.name("targetBufferSizeMb")
        intAdapter.toJson(writer, value_.targetBufferSizeMb)
        writer.name("backBufferDurationMs")
        intAdapter.toJson(writer, value_.backBufferDurationMs)
        writer.name("effectiveBackBufferDurationMs")
        intAdapter.toJson(writer, value_.effectiveBackBufferDurationMs)
        writer.name("retainBackBufferFromKeyframe")
        booleanAdapter.toJson(writer, value_.retainBackBufferFromKeyframe)
        writer.name("parallelNetworkEnabled")
        booleanAdapter.toJson(writer, value_.parallelNetworkEnabled)
        writer.name("bufferBudgetManaged")
        booleanAdapter.toJson(writer, value_.bufferBudgetManaged)
        writer.name("allowLargeTargetBuffer")
        booleanAdapter.toJson(writer, value_.allowLargeTargetBuffer)
        writer.name("vodCacheEnabled")
        booleanAdapter.toJson(writer, value_.vodCacheEnabled)
        writer.name("vodCacheSizeMode")
        stringAdapter.toJson(writer, value_.vodCacheSizeMode)
        writer.name("vodCacheSizeMb")
        intAdapter.toJson(writer, value_.vodCacheSizeMb)
        writer.name("useParallelConnections")
        booleanAdapter.toJson(writer, value_.useParallelConnections)
        writer.name("parallelConnectionCount")
        intAdapter.toJson(writer, value_.parallelConnectionCount)
        writer.name("parallelChunkSizeKb")
        intAdapter.toJson(writer, value_.parallelChunkSizeKb)
        writer.name("enableHttp2")
        booleanAdapter.toJson(writer, value_.enableHttp2)
        writer.name("sysalinPerformanceModeEnabled")
        booleanAdapter.toJson(writer, value_.sysalinPerformanceModeEnabled)
        writer.name("streamAutoPlayMode")
        stringAdapter.toJson(writer, value_.streamAutoPlayMode)
        writer.name("streamAutoPlaySource")
        stringAdapter.toJson(writer, value_.streamAutoPlaySource)
        writer.name("streamAutoPlayNextEpisodeEnabled")
        booleanAdapter.toJson(writer, value_.streamAutoPlayNextEpisodeEnabled)
        writer.name("streamAutoPlayPreferBingeGroupForNextEpisode")
        booleanAdapter.toJson(writer, value_.streamAutoPlayPreferBingeGroupForNextEpisode)
        writer.name("streamAutoPlayReuseBingeGroup")
        booleanAdapter.toJson(writer, value_.streamAutoPlayReuseBingeGroup)
        writer.name("streamAutoPlayTimeoutSeconds")
        intAdapter.toJson(writer, value_.streamAutoPlayTimeoutSeconds)
        writer.name("stillWatchingEnabled")
        booleanAdapter.toJson(writer, value_.stillWatchingEnabled)
        writer.name("stillWatchingEpisodeThreshold")
        intAdapter.toJson(writer, value_.stillWatchingEpisodeThreshold)
        writer.name("nextEpisodeThresholdMode")
        stringAdapter.toJson(writer, value_.nextEpisodeThresholdMode)
        writer.name("nextEpisodeThresholdPercent")
        // A Float written here reads back as the same Float through the double-and-narrow path of
        // fromJson. A NaN or infinite threshold is rejected by a non-lenient writer.
        floatAdapter.toJson(writer, value_.nextEpisodeThresholdPercent)
        writer.name("nextEpisodeThresholdMinutesBeforeEnd")
        floatAdapter.toJson(writer, value_.nextEpisodeThresholdMinutesBeforeEnd)
        writer.name("streamReuseLastLinkEnabled")
        booleanAdapter.toJson(writer, value_.streamReuseLastLinkEnabled)
        writer.name("streamReuseLastLinkCacheHours")
        // Last property written. Adding a DTO property means adding a write here, a table entry, a
        // local, a when branch, an argument in both constructor calls, and a type at the right
        // position in the reflective lookup.
        intAdapter.toJson(writer, value_.streamReuseLastLinkCacheHours)
        // Closes the object and must balance beginObject above. An exception partway through
        // leaves the writer inside an unfinished object.
        writer.endObject()
    }
}
