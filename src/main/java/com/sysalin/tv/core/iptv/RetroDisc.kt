package com.sysalin.tv.core.iptv

/** One disc of a multi-disc game. [number] is 1-based. */
data class RetroDisc(val number: Int, val game: RetroGame)
