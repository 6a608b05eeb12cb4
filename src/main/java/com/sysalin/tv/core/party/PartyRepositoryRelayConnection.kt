/*
 * Suspend wrapper that passes connection changes straight to onConnection.
 */
package com.sysalin.tv.core.party

internal suspend fun PartyRepository.relayConnection(connected: Boolean) = onConnection(connected)
