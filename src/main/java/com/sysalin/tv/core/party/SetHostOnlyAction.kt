package com.sysalin.tv.core.party

private class SetHostOnlyAction(
    private val repository: PartyRepository,
    private val enabled: Boolean,
) {
    suspend fun run() {
        val party = repository._state.value.party ?: return
        // Only the host may change this, and setting the current value is skipped to avoid a
        // needless request.
        if (!party.isHost || party.hostOnly == enabled) return

        // Flip locally for instant feedback, then confirm with the server and roll back
        // on failure.
        repository.updateParty { it.copy(hostOnly = enabled) }
        val snapshot = repository.runRemote { repository.api.setHostOnly(party.id, repository.deviceId(), enabled) }
        // A missing party in the reply counts as failure, restoring the value read before the
        // flip.
        if (snapshot?.party == null) {
            repository.updateParty { it.copy(hostOnly = party.hostOnly) }
        }
        // Any returned snapshot is still applied, so server state wins over the local value.
        snapshot?.let { repository.applySnapshot(it) }
    }
}
