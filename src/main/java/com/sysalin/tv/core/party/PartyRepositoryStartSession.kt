/*
 * Opens a party channel with three callbacks, each launching the matching repository relay method
 * as its own coroutine on the session scope; a failure while opening is logged.
 */
package com.sysalin.tv.core.party

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun watchPartyChannel(
    partyChannel: PartyChannel,
    session: CoroutineScope,
    repository: PartyRepository,
) {
    try {
        partyChannel.open(session, { name, payload ->
            session.launch { repository.relayMessage(name, payload) }
        }, { code, message ->
            session.launch { repository.relayPresence(code, message) }
        }, { connected ->
            session.launch { repository.relayConnection(connected) }
        })
    } catch (error: Throwable) {
        Log.w("Party", "Watch party channel failed", error)
    }
}
