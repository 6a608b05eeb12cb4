/*
 * Holds at most one RetroWebControllerServer for the process, with every access serialized on one
 * lock. acquire reuses a server that reports ready; otherwise it stops the old one and starts a
 * new one. reset forces a new start, and current returns only a ready server.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context

object RetroWebControllerSession {
    private val lock = Any()
    private var server: RetroWebControllerServer? = null

    fun acquire(
        context: Context,
        gameTitle: String,
        core: String,
        listener: RetroWebControllerServer.Listener,
    ): RetroWebControllerServer? = synchronized(lock) {
        // A ready server is kept and rebound to the new game, core and listener instead of being
        // restarted.
        server?.takeIf { it.isReady() }?.let {
            it.updateSession(gameTitle, core, listener)
            return@synchronized it
        }
        // A server that is not ready is stopped before a new one replaces it.
        server?.stop()
        val created = RetroWebControllerServer(
            context = context.applicationContext,
            gameTitle = gameTitle,
            core = core,
            listener = listener,
        )
        // On a failed start the new server is stopped and the slot is cleared, so acquire returns
        // null and current stays null.
        if (created.start()) {
            server = created
            created
        } else {
            created.stop()
            server = null
            null
        }
    }

    fun current(): RetroWebControllerServer? = synchronized(lock) {
        server?.takeIf { it.isReady() }
    }

    fun reset(
        context: Context,
        gameTitle: String,
        core: String,
        listener: RetroWebControllerServer.Listener,
    ): RetroWebControllerServer? = synchronized(lock) {
        server?.stop()
        server = null
        acquire(context, gameTitle, core, listener)
    }

    fun detach(listener: RetroWebControllerServer.Listener) = synchronized(lock) {
        server?.detachListener(listener)
    }

    fun stop() = synchronized(lock) {
        server?.stop()
        server = null
    }
}
