package com.sysalin.tv.core.party

import io.github.jan.supabase.realtime.Presence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/** Forwards a realtime message to the repository on the session scope. */
internal fun PartyRepository.messageHandler(scope: CoroutineScope): (String, JsonObject) -> Unit =
    { event, payload ->
        scope.launch { relayMessage(event, payload) }
    }

/** Forwards presence joins and leaves to the repository on the session scope. */
internal fun PartyRepository.presenceHandler(
    scope: CoroutineScope,
): (Map<String, Presence>, Map<String, Presence>) -> Unit =
    { joins, leaves ->
        scope.launch { relayPresence(joins, leaves) }
    }
