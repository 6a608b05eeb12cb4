/*
 * Cancellation by generation: cancel() increments the counter, so tokens taken before it no longer
 * pass isCurrent().
 */
package com.sysalin.tv.ui.screens.player

class AfrPreflightGate {
    @Volatile
    private var generation: Long = 0L

    fun cancel() {
        generation += 1
    }

    fun token(): Long = generation

    fun isCurrent(token: Long): Boolean = token == generation
}
