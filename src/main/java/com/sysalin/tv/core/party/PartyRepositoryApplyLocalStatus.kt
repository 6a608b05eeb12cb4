/*
 * Records the local member's playback status in party state right away. It then broadcasts that
 * status as a "status" event after a 250 ms delay, with any earlier pending broadcast cancelled.
 */
package com.sysalin.tv.core.party

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun PartyRepository.applyLocalStatus(
    status: PartyMemberStatus,
    mediaKey: String?,
    behindMs: Long?
) {
    val party = _state.value.party ?: return
    val presence = PartyPresence(party.memberId, status, mediaKey, behindMs)
    // Identical presence returns early, so repeated calls neither touch state nor rebroadcast.
    if (presence == localPresence) return
    localPresence = presence
    if (status == PartyMemberStatus.Ready) ignoredWaiting.remove(party.memberId)
    updateParty { current ->
        current.copy(presence = current.presence + (party.memberId to presence))
    }
    // Cancelling the pending job means several changes within 250 ms send only the latest
    // presence.
    presenceJob?.cancel()
    presenceJob = sessionScope?.launch {
        delay(250)
        // A failed status broadcast is ignored; the next status change sends again.
        runCatching {
            val channelObj = channel ?: return@runCatching null
            channelObj.send(
                event = "status",
                payload = encodePresence(presence)
            )
        }
    }
}
