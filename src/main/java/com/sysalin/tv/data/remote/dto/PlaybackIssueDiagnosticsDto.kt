/*
 * Moshi model of the diagnostic snapshot sent with a playback issue report. It covers display HDR
 * capabilities, bridge state, requested and effective dv7 mode, buffering and network switches,
 * first-frame time, dovi counters, detected video format and a result string.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the eight nullable strings default to null. Every Boolean, counter and timing, plus
 * dv7ModeRequested, dv7ModeEffective, host and result, is required with no default, so the
 * generated adapter rejects a payload lacking any of them. Counters are plain Int or Long, so
 * "none" is sent as zero rather than null. Requested and effective dv7 mode are both always
 * present, even when they hold the same value.
 */
@JsonClass(generateAdapter = true)
data class PlaybackIssueDiagnosticsDto(
    @Json(name = "timestampMs") val timestampMs: Long,
    @Json(name = "host") val host: String,
    @Json(name = "hdrCapsKnown") val hdrCapsKnown: Boolean,
    @Json(name = "displayDv") val displayDv: Boolean,
    @Json(name = "displayHdr10") val displayHdr10: Boolean,
    @Json(name = "displayHdr10Plus") val displayHdr10Plus: Boolean,
    @Json(name = "codecDv7Supported") val codecDv7Supported: Boolean,
    @Json(name = "dv81DecoderName") val dv81DecoderName: String? = null,
    @Json(name = "bridgeReady") val bridgeReady: Boolean,
    @Json(name = "bridgeVersion") val bridgeVersion: String? = null,
    @Json(name = "bridgeReason") val bridgeReason: String? = null,
    @Json(name = "dv7ModeRequested") val dv7ModeRequested: String,
    @Json(name = "dv7ModeEffective") val dv7ModeEffective: String,
    @Json(name = "dv7AutoDecision") val dv7AutoDecision: String? = null,
    @Json(name = "bufferEngineEnabled") val bufferEngineEnabled: Boolean,
    @Json(name = "parallelNetworkEnabled") val parallelNetworkEnabled: Boolean,
    @Json(name = "firstFrameMs") val firstFrameMs: Long,
    @Json(name = "dv7DoviCalls") val dv7DoviCalls: Int,
    @Json(name = "dv7DoviSuccess") val dv7DoviSuccess: Int,
    @Json(name = "dv7DoviSignalRewrites") val dv7DoviSignalRewrites: Int,
    @Json(name = "dvSourceProfile") val dvSourceProfile: String? = null,
    @Json(name = "videoResolution") val videoResolution: String? = null,
    @Json(name = "videoCodec") val videoCodec: String? = null,
    @Json(name = "videoHdrType") val videoHdrType: String? = null,
    @Json(name = "rebufferCount") val rebufferCount: Int,
    @Json(name = "rebufferTotalMs") val rebufferTotalMs: Long,
    @Json(name = "result") val result: String
)

