package com.sysalin.tv.data.simkl

/** Diagnostic episode reference with an optional season. */
data class SimklDiagnosticEpisode(
    val season: Int?,
    val episode: Int
) {
    /**
     * No zero padding: season 2, episode 5 gives "S2E5"; null season gives "E5".
     */
    fun display(): String =
        season?.let { "S${it}E$episode" } ?: "E$episode"
}
