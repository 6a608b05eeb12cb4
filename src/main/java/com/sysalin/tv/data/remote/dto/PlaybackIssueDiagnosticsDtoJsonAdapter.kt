/*
 * Converts PlaybackIssueDiagnosticsDto to and from a JSON object with Moshi, one field at a time.
 * fromJson matches each key against the options table by index and decodes the value with one of
 * five shared per-type adapters into a local nullable slot. It then builds the DTO, throwing when
 * a non-nullable field was given an explicit null or never appeared. toJson writes every property
 * in the same fixed order. The options list, the when indices, the constructor call and toJson
 * must change together whenever a field is added, removed or reordered.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssueDiagnosticsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssueDiagnosticsDto>() {
    /**
     * selectName returns the zero-based position of the matched name in this list, so
     * "timestampMs" gives 0 and "result" gives 26. Inserting or reordering entries shifts every
     * index that the when branches in fromJson depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "timestampMs",
        "host",
        "hdrCapsKnown",
        "displayDv",
        "displayHdr10",
        "displayHdr10Plus",
        "codecDv7Supported",
        "dv81DecoderName",
        "bridgeReady",
        "bridgeVersion",
        "bridgeReason",
        "dv7ModeRequested",
        "dv7ModeEffective",
        "dv7AutoDecision",
        "bufferEngineEnabled",
        "parallelNetworkEnabled",
        "firstFrameMs",
        "dv7DoviCalls",
        "dv7DoviSuccess",
        "dv7DoviSignalRewrites",
        "dvSourceProfile",
        "videoResolution",
        "videoCodec",
        "videoHdrType",
        "rebufferCount",
        "rebufferTotalMs",
        "result",
    )

    /**
     * Each of the five adapters is looked up once, when the adapter is built, and reused for every
     * read and write. This one serves timestampMs, firstFrameMs and rebufferTotalMs. The trailing
     * argument is the field name Moshi reports if the lookup fails.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "timestampMs",
    )
    /**
     * Serves host, dv7ModeRequested, dv7ModeEffective and result, which are all required. Any null
     * it yields makes the calling branch throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "host",
    )
    /**
     * Shared by the eight required boolean fields, from hdrCapsKnown through
     * parallelNetworkEnabled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "hdrCapsKnown",
    )
    /**
     * Performs the same Moshi lookup as stringAdapter but is typed String?. Its results are stored
     * with no null check for the eight optional string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "dv81DecoderName",
    )
    /**
     * Serves dv7DoviCalls, dv7DoviSuccess, dv7DoviSignalRewrites and rebufferCount.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "dv7DoviCalls",
    )

    /**
     * Reads one object. Unknown keys are ignored. If a key repeats, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssueDiagnosticsDto {
        // A null in any of these slots means "not seen yet". For required fields this lets the
        // constructor call tell a missing key apart from a key that was read.
        var timestampMs: Long? = null
        var host: String? = null
        var hdrCapsKnown: Boolean? = null
        var displayDv: Boolean? = null
        var displayHdr10: Boolean? = null
        var displayHdr10Plus: Boolean? = null
        var codecDv7Supported: Boolean? = null
        var dv81DecoderName: String? = null
        var bridgeReady: Boolean? = null
        var bridgeVersion: String? = null
        var bridgeReason: String? = null
        var dv7ModeRequested: String? = null
        var dv7ModeEffective: String? = null
        var dv7AutoDecision: String? = null
        var bufferEngineEnabled: Boolean? = null
        var parallelNetworkEnabled: Boolean? = null
        var firstFrameMs: Long? = null
        var dv7DoviCalls: Int? = null
        var dv7DoviSuccess: Int? = null
        var dv7DoviSignalRewrites: Int? = null
        var dvSourceProfile: String? = null
        var videoResolution: String? = null
        var videoCodec: String? = null
        var videoHdrType: String? = null
        var rebufferCount: Int? = null
        var rebufferTotalMs: Long? = null
        var result: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names give -1. Because every index from 0 to 26 has a branch, no other
            // value is expected here.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails right here with
                // Util.unexpectedNull, at the reader's current path. This is a separate error from
                // a missing key, which is only detected after endObject.
                0 -> timestampMs = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestampMs", "timestampMs", reader)
                1 -> host = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("host", "host", reader)
                2 -> hdrCapsKnown = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hdrCapsKnown", "hdrCapsKnown", reader)
                3 -> displayDv = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayDv", "displayDv", reader)
                4 -> displayHdr10 = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayHdr10", "displayHdr10", reader)
                5 -> displayHdr10Plus = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayHdr10Plus", "displayHdr10Plus", reader)
                6 -> codecDv7Supported = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("codecDv7Supported", "codecDv7Supported", reader)
                // This field is optional, so an explicit null and an absent key both leave it
                // null.
                7 -> dv81DecoderName = nullableStringAdapter.fromJson(reader)
                8 -> bridgeReady = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bridgeReady", "bridgeReady", reader)
                9 -> bridgeVersion = nullableStringAdapter.fromJson(reader)
                10 -> bridgeReason = nullableStringAdapter.fromJson(reader)
                // Unlike the nullable string fields around it, this mode value and
                // dv7ModeEffective are required and go through the checking stringAdapter.
                11 -> dv7ModeRequested = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dv7ModeRequested", "dv7ModeRequested", reader)
                12 -> dv7ModeEffective = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dv7ModeEffective", "dv7ModeEffective", reader)
                13 -> dv7AutoDecision = nullableStringAdapter.fromJson(reader)
                14 -> bufferEngineEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bufferEngineEnabled", "bufferEngineEnabled", reader)
                15 -> parallelNetworkEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("parallelNetworkEnabled", "parallelNetworkEnabled", reader)
                16 -> firstFrameMs = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstFrameMs", "firstFrameMs", reader)
                17 -> dv7DoviCalls = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dv7DoviCalls", "dv7DoviCalls", reader)
                18 -> dv7DoviSuccess = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dv7DoviSuccess", "dv7DoviSuccess", reader)
                19 -> dv7DoviSignalRewrites = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dv7DoviSignalRewrites", "dv7DoviSignalRewrites", reader)
                20 -> dvSourceProfile = nullableStringAdapter.fromJson(reader)
                21 -> videoResolution = nullableStringAdapter.fromJson(reader)
                22 -> videoCodec = nullableStringAdapter.fromJson(reader)
                23 -> videoHdrType = nullableStringAdapter.fromJson(reader)
                24 -> rebufferCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rebufferCount", "rebufferCount", reader)
                25 -> rebufferTotalMs = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rebufferTotalMs", "rebufferTotalMs", reader)
                26 -> result = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value. Skipping both keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required-field checks run only after the whole object has been read. Until then, a key
        // cannot be known to be absent.
        reader.endObject()

        // Arguments are evaluated in order, so the first still-null required slot decides the
        // error. For example, {"timestampMs":1} fails on host with a missing-property error. The
        // nullable slots pass through as they are.
        return PlaybackIssueDiagnosticsDto(
            timestampMs = timestampMs ?: throw Util.missingProperty("timestampMs", "timestampMs", reader),
            host = host ?: throw Util.missingProperty("host", "host", reader),
            hdrCapsKnown = hdrCapsKnown ?: throw Util.missingProperty("hdrCapsKnown", "hdrCapsKnown", reader),
            displayDv = displayDv ?: throw Util.missingProperty("displayDv", "displayDv", reader),
            displayHdr10 = displayHdr10 ?: throw Util.missingProperty("displayHdr10", "displayHdr10", reader),
            displayHdr10Plus = displayHdr10Plus ?: throw Util.missingProperty("displayHdr10Plus", "displayHdr10Plus", reader),
            codecDv7Supported = codecDv7Supported ?: throw Util.missingProperty("codecDv7Supported", "codecDv7Supported", reader),
            dv81DecoderName = dv81DecoderName,
            bridgeReady = bridgeReady ?: throw Util.missingProperty("bridgeReady", "bridgeReady", reader),
            bridgeVersion = bridgeVersion,
            bridgeReason = bridgeReason,
            dv7ModeRequested = dv7ModeRequested ?: throw Util.missingProperty("dv7ModeRequested", "dv7ModeRequested", reader),
            dv7ModeEffective = dv7ModeEffective ?: throw Util.missingProperty("dv7ModeEffective", "dv7ModeEffective", reader),
            dv7AutoDecision = dv7AutoDecision,
            bufferEngineEnabled = bufferEngineEnabled ?: throw Util.missingProperty("bufferEngineEnabled", "bufferEngineEnabled", reader),
            parallelNetworkEnabled = parallelNetworkEnabled ?: throw Util.missingProperty("parallelNetworkEnabled", "parallelNetworkEnabled", reader),
            firstFrameMs = firstFrameMs ?: throw Util.missingProperty("firstFrameMs", "firstFrameMs", reader),
            dv7DoviCalls = dv7DoviCalls ?: throw Util.missingProperty("dv7DoviCalls", "dv7DoviCalls", reader),
            dv7DoviSuccess = dv7DoviSuccess ?: throw Util.missingProperty("dv7DoviSuccess", "dv7DoviSuccess", reader),
            dv7DoviSignalRewrites = dv7DoviSignalRewrites ?: throw Util.missingProperty("dv7DoviSignalRewrites", "dv7DoviSignalRewrites", reader),
            dvSourceProfile = dvSourceProfile,
            videoResolution = videoResolution,
            videoCodec = videoCodec,
            videoHdrType = videoHdrType,
            rebufferCount = rebufferCount ?: throw Util.missingProperty("rebufferCount", "rebufferCount", reader),
            rebufferTotalMs = rebufferTotalMs ?: throw Util.missingProperty("rebufferTotalMs", "rebufferTotalMs", reader),
            result = result ?: throw Util.missingProperty("result", "result", reader),
        )
    }

    /**
     * Only a non-null DTO can be written. Callers that may hold null must wrap this adapter in
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssueDiagnosticsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all 27 keys in the same order as the options table, including the optional
        // fields. Whether a null optional value appears as JSON null or is dropped depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("timestampMs")
        longAdapter.toJson(writer, value_.timestampMs)
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.name("hdrCapsKnown")
        booleanAdapter.toJson(writer, value_.hdrCapsKnown)
        writer.name("displayDv")
        booleanAdapter.toJson(writer, value_.displayDv)
        writer.name("displayHdr10")
        booleanAdapter.toJson(writer, value_.displayHdr10)
        writer.name("displayHdr10Plus")
        booleanAdapter.toJson(writer, value_.displayHdr10Plus)
        writer.name("codecDv7Supported")
        booleanAdapter.toJson(writer, value_.codecDv7Supported)
        writer.name("dv81DecoderName")
        nullableStringAdapter.toJson(writer, value_.dv81DecoderName)
        writer.name("bridgeReady")
        booleanAdapter.toJson(writer, value_.bridgeReady)
        writer.name("bridgeVersion")
        nullableStringAdapter.toJson(writer, value_.bridgeVersion)
        writer.name("bridgeReason")
        nullableStringAdapter.toJson(writer, value_.bridgeReason)
        writer.name("dv7ModeRequested")
        stringAdapter.toJson(writer, value_.dv7ModeRequested)
        writer.name("dv7ModeEffective")
        stringAdapter.toJson(writer, value_.dv7ModeEffective)
        writer.name("dv7AutoDecision")
        nullableStringAdapter.toJson(writer, value_.dv7AutoDecision)
        writer.name("bufferEngineEnabled")
        booleanAdapter.toJson(writer, value_.bufferEngineEnabled)
        writer.name("parallelNetworkEnabled")
        booleanAdapter.toJson(writer, value_.parallelNetworkEnabled)
        writer.name("firstFrameMs")
        longAdapter.toJson(writer, value_.firstFrameMs)
        writer.name("dv7DoviCalls")
        intAdapter.toJson(writer, value_.dv7DoviCalls)
        writer.name("dv7DoviSuccess")
        intAdapter.toJson(writer, value_.dv7DoviSuccess)
        writer.name("dv7DoviSignalRewrites")
        intAdapter.toJson(writer, value_.dv7DoviSignalRewrites)
        writer.name("dvSourceProfile")
        nullableStringAdapter.toJson(writer, value_.dvSourceProfile)
        writer.name("videoResolution")
        nullableStringAdapter.toJson(writer, value_.videoResolution)
        writer.name("videoCodec")
        nullableStringAdapter.toJson(writer, value_.videoCodec)
        writer.name("videoHdrType")
        nullableStringAdapter.toJson(writer, value_.videoHdrType)
        writer.name("rebufferCount")
        intAdapter.toJson(writer, value_.rebufferCount)
        writer.name("rebufferTotalMs")
        longAdapter.toJson(writer, value_.rebufferTotalMs)
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * The capacity equals the exact length of the text appended: 21 characters for the prefix, 27
     * for the type name and 1 for the closing parenthesis, which makes 49.
     */
    override fun toString(): String =
        buildString(capacity = 49) {
            append("GeneratedJsonAdapter(").append("PlaybackIssueDiagnosticsDto").append(')')
        }
}
