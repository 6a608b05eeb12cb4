package com.sysalin.tv.core.party

/**
 * Aviso curto sobre uma ação de um membro da festa.
 */
data class PartyNotice(
    val name: String,
    val action: PartyAction,
    /** Posição em milissegundos. */
    val positionMs: Long,
    val rate: Float,
)
