package com.sysalin.tv.core.iptv

/** Juego agrupado: su entrada principal + sus discos; es multi-disco si tiene más de uno. */
data class RetroGameEntry(val main: RetroGame, val discs: List<RetroDisc> = emptyList()) {
    /**
     * An entry with zero or one disc is not multi-disc.
     */
    val isMultiDisc: Boolean get() = discs.size > 1
}
