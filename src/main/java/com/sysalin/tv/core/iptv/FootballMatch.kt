/*
 * Immutable record of one football match; teams, logos, league, date, time, status, score and
 * channel are all plain strings.
 */
package com.sysalin.tv.core.iptv

/**
 * Only startAtMillis may be omitted; it defaults to null.
 */
data class FootballMatch(
    val id: String,
    val home: String,
    val away: String,
    val homeLogo: String,
    val awayLogo: String,
    val league: String,
    val date: String,
    val time: String,
    val status: String,
    val score: String,
    val channel: String,
    /** momento do confronto em epoch millis */
    val startAtMillis: Long? = null
)
