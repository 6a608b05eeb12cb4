/*
 * Holds a simklId paired with a tvdbSeason number, visible only in this file.
 */
package com.sysalin.tv.data.repository

private data class AnimeSeasonEntry(
    val simklId: Long,
    val tvdbSeason: Int
)
