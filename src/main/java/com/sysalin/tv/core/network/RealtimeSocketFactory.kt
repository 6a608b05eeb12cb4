@file:OptIn(SupabaseInternal::class)

package com.sysalin.tv.core.network

import io.github.jan.supabase.annotations.SupabaseInternal
import io.github.jan.supabase.realtime.RealtimeMessage
import io.github.jan.supabase.realtime.websocket.RealtimeWebsocket
import io.github.jan.supabase.realtime.websocket.RealtimeWebsocketFactory
import kotlinx.serialization.json.JsonObject

/**
 * Wraps every realtime socket so the ref of the last phoenix `heartbeat` that has not been answered
 * yet is remembered. When a new socket is created while such a heartbeat is outstanding, that
 * heartbeat is sent again on the new socket.
 */
internal class RealtimeSocketFactory(
    private val connect: suspend (String) -> RealtimeWebsocket
) : RealtimeWebsocketFactory {

    /** Ref of the last heartbeat sent that has not been answered yet, or `null`. */
    @Volatile
    private var unansweredHeartbeat: String? = null

    override suspend fun create(url: String): RealtimeWebsocket {
        val socket = Socket(connect(url))
        // The resend goes through Socket.send, so the ref stays recorded until the new socket
        // delivers its reply.
        unansweredHeartbeat?.let { socket.send(RealtimeMessage(PHOENIX, HEARTBEAT, JsonObject(emptyMap()), it)) }
        return socket
    }

    inner class Socket(
        private val socket: RealtimeWebsocket
    ) : RealtimeWebsocket by socket {

        override suspend fun receive(): RealtimeMessage {
            val message = socket.receive()
            // Only a phoenix reply with the latest ref clears it; a late reply to an older
            // heartbeat leaves the newer ref outstanding.
            if (message.topic == PHOENIX && message.ref == unansweredHeartbeat) {
                unansweredHeartbeat = null
            }
            return message
        }

        override suspend fun send(message: RealtimeMessage) {
            if (message.topic == PHOENIX && message.event == HEARTBEAT) {
                // Each heartbeat overwrites the previous ref, so only the most recent one is ever
                // resent.
                unansweredHeartbeat = message.ref
            }
            socket.send(message)
        }

        override val hasIncomingMessages: Boolean
            get() = socket.hasIncomingMessages
    }

    private companion object {
        const val PHOENIX = "phoenix"
        const val HEARTBEAT = "heartbeat"
    }
}
