package com.sysalin.tv.domain.model

/**
 * Stremio behaviorHints of a stream: [bingeGroup] ties sources the player may switch to for the
 * next episode; [proxyHeaders] must be sent with (and are expected in) its HTTP requests;
 * [audioDelayMs] is the addon's audio offset, already clamped (see toStreamAudioDelayMs).
 */
data class StreamBehaviorHints(
    val notWebReady: Boolean?,
    val bingeGroup: String?,
    val countryWhitelist: List<String>?,
    val proxyHeaders: ProxyHeaders?,
    val videoHash: String? = null,
    val videoSize: Long? = null,
    val filename: String? = null,
    val audioDelayMs: Int? = null
)
