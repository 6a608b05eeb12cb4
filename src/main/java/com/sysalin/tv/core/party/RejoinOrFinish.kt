/*
 * Re-joins the current party by its code while holding the repository mutex. It then refreshes the
 * host and members, restarts the session under a changed member id, or stops the session and emits
 * Removed or Ended. The rejoining flag is cleared in finally, even if the lock or the rejoin
 * throws.
 */
package com.sysalin.tv.core.party

import kotlinx.coroutines.sync.withLock

internal class RejoinOrFinish(
    private val repository: PartyRepository,
    private val party: ActiveParty,
) {
    suspend fun run() {
        try {
            repository.mutex.withLock { rejoin() }
        } finally {
            repository.rejoining = false
        }
    }

    private suspend fun rejoin() {
        val currentId = repository._state.value.party?.id
        // The check runs inside the lock, so a party that was left or replaced in the meantime is
        // skipped.
        if (currentId != party.id) return

        val snapshot = repository.runRemote { repository.api.join(party.code, repository.identity()) }
        val rejoined = snapshot?.takeIf { it.error == null }?.let { with(repository) { it.toActiveParty() } }
        // A null snapshot or one with an error ends the session; only the "removed" error maps to
        // Removed.
        if (rejoined == null) {
            repository.stopSession()
            repository._events.tryEmit(
                if (snapshot?.error == "removed") PartyEvent.Removed else PartyEvent.Ended,
            )
            return
        }
        if (rejoined.memberId == party.memberId) {
            repository.updateParty {
                it.copy(
                    hostMemberId = rejoined.hostMemberId,
                    members = rejoined.members,
                )
            }
            return
        }
        // The member id changed; restart the session under the new identity while
        // keeping the current playback and the status last reported (the player reports changes only).
        val playback = repository._playback.value
        val presence = repository.localPresence
        repository.stopSession()
        repository.startSession(rejoined, playback)
        presence?.let { repository.setLocalStatus(it.status, it.mediaKey, it.behindMs) }
    }
}
