/*
 * Wraps one private Supabase Realtime channel per watch party, named from the party id. open
 * builds the channel, starts collectors for each listed broadcast event, for presence changes and
 * for channel status, and then subscribes without waiting. connect sends those callbacks into an
 * unbounded queue exposed as events. send and track need a subscribed channel, and close cancels
 * the collectors before removing the channel.
 */
package com.sysalin.tv.core.party

import io.github.jan.supabase.annotations.SupabaseExperimental
import io.github.jan.supabase.realtime.Presence
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.RealtimeChannel
import io.github.jan.supabase.realtime.broadcastFlow
import io.github.jan.supabase.realtime.channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.serialization.json.JsonObject

@OptIn(SupabaseExperimental::class)
class PartyChannel(
    private val realtime: Realtime,
    private val partyId: String,
    private val memberId: String,
) {
    private var channel: RealtimeChannel? = null
    private var jobs: List<Job> = emptyList()

    suspend fun open(
        scope: CoroutineScope,
        onMessage: (event: String, payload: JsonObject) -> Unit,
        onPresence: (joins: Map<String, Presence>, leaves: Map<String, Presence>) -> Unit,
        onConnected: (Boolean) -> Unit,
    ) {
        val ch = realtime.channel("watch-party:$partyId") {
            isPrivate = true
            broadcast {
                // Other members' messages reach onMessage, but this member's own broadcasts are
                // not echoed back.
                receiveOwnBroadcasts = false
                acknowledgeBroadcasts = false
            }
            // The member id becomes the presence key, so the join and leave maps in onPresence are
            // keyed by member id.
            presence { key = memberId }
        }
        channel = ch

        val messageJobs = EVENTS.map { event ->
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                ch.broadcastFlow<JsonObject>(event).collect { onMessage(event, it) }
            }
        }
        val presenceJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ch.presenceChangeFlow().collect { onPresence(it.joins, it.leaves) }
        }
        val statusJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Only SUBSCRIBED reports true, and every other status reports false, including
            // joining and closing.
            ch.status.collect { onConnected(it == RealtimeChannel.Status.SUBSCRIBED) }
        }
        jobs = messageJobs + presenceJob + statusJob

        // Let the collectors run before subscribing.
        yield()
        ch.subscribe(blockUntilSubscribed = false)
    }

    /**
     * With unlimited capacity, trySend in the callbacks does not fail for lack of room, so no
     * event is dropped while the inbox is open.
     */
    private val inbox = Channel<PartyRealtime>(Channel.UNLIMITED)

    /** Messages, presence changes and connection changes, queued until collected. */
    val events: Flow<PartyRealtime> = inbox.receiveAsFlow()

    /**
     * Opens the channel with its collectors in the caller's coroutine, so they end with it, and
     * queues what they receive on [events].
     */
    suspend fun connect() {
        open(
            scope = CoroutineScope(currentCoroutineContext()),
            onMessage = { event, payload -> inbox.trySend(PartyRealtime.Message(event, payload)) },
            onPresence = { joins, leaves -> inbox.trySend(PartyRealtime.Presence(joins, leaves)) },
            onConnected = { connected -> inbox.trySend(PartyRealtime.Connected(connected)) },
        )
    }

    suspend fun send(event: String, payload: JsonObject) {
        val ch = channel ?: return
        // A send before subscription completes or after close is dropped, not queued, and the
        // caller is not told.
        if (ch.status.value != RealtimeChannel.Status.SUBSCRIBED) return
        ch.broadcast(event, payload)
    }

    suspend fun track(payload: JsonObject) {
        val ch = channel ?: return
        if (ch.status.value != RealtimeChannel.Status.SUBSCRIBED) return
        ch.track(payload)
    }

    fun isConnected(): Boolean = channel?.status?.value == RealtimeChannel.Status.SUBSCRIBED

    suspend fun close() {
        // The collectors are cancelled before the channel is removed, so no callbacks fire during
        // removal.
        jobs.forEach { it.cancel() }
        jobs = emptyList()
        val ch = channel ?: return
        // channel is cleared before removal, so send, track and isConnected become no-ops even
        // when removeChannel throws, and runCatching swallows that error.
        channel = null
        runCatching { realtime.removeChannel(ch) }
    }

    private companion object {
        /**
         * Broadcast events with names outside this list have no collector and never reach
         * onMessage.
         */
        val EVENTS = listOf(
            "state", "state_request", "status", "control", "member_joined", "member_left",
            "ended", "media", "stream",
        )
    }
}
