/*
 * Asks the API to remove memberId from the party as this device and returns the server's snapshot.
 */
package com.sysalin.tv.core.party

private class RemoveMemberSnapshot(
    private val repository: PartyRepository,
    private val party: ActiveParty,
    private val memberId: String,
) {
    suspend operator fun invoke(): PartySnapshot = repository.api.removeMember(party.id, repository.deviceId(), memberId)
}
