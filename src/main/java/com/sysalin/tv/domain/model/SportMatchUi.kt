package com.sysalin.tv.domain.model

/**
 * A football match as the IPTV home shows it: the two teams with their crests, the competition
 * and when it is played.
 */
data class SportMatchUi(
    val id: String,
    val home: String,
    val away: String,
    val homeLogo: String,
    val awayLogo: String,
    val league: String,
    val date: String,
    val time: String
)
