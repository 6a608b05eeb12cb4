package com.sysalin.tv.core.party

import kotlinx.serialization.json.JsonObject

/** What a party's realtime channel delivers, in the order it arrived. */
sealed interface PartyRealtime {
    data class Connected(val connected: Boolean) : PartyRealtime
    data class Message(val event: String, val payload: JsonObject) : PartyRealtime
    data class Presence(
        val joins: Map<String, io.github.jan.supabase.realtime.Presence>,
        val leaves: Map<String, io.github.jan.supabase.realtime.Presence>,
    ) : PartyRealtime
}
