/*
 * Where a player app stopped, in ms; endedByUser is false only when it reported playing to the
 * end.
 */
package com.sysalin.tv.core.player

data class ExternalPlayerResult(
    val positionMs: Long,
    val durationMs: Long?,
    val endedByUser: Boolean = true
)
