/*
 * Supplies a fixed body string through a suspending call, returning it unchanged.
 */
package com.sysalin.tv.ui.screens.player

private class AutoSyncBodyProvider(
    private val body: String
) {
    suspend operator fun invoke(): String = body
}
