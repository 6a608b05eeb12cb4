/*
 * Only the host can change sharing, and unchanged values are skipped. Turning sharing off also
 * sends a null stream.
 */
package com.sysalin.tv.core.party

internal suspend fun PartyRepository.applySharing(enabled: Boolean) {
    val party = _state.value.party ?: return
    if (!party.isHost) return
    if (party.sharing == enabled) return
    updateParty { it.copy(sharing = enabled) }
    if (!enabled) sendStream(null)
}
