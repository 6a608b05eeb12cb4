/*
 * Pushes the given playback to the party through the API's update call as this device, with media
 * left null, and returns the snapshot.
 */
package com.sysalin.tv.core.party

private class SchedulePersistSnapshot(
    private val repository: PartyRepository,
    private val party: ActiveParty,
    private val playback: PartyPlayback,
) {
    suspend operator fun invoke(): PartySnapshot = repository.api.update(
        partyId = party.id,
        deviceId = repository.deviceId(),
        media = null,
        playback = playback,
    )
}
