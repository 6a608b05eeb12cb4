/*
 * Non-suspending wrapper that passes presence join and leave maps to onPresence.
 */
package com.sysalin.tv.core.party

import io.github.jan.supabase.realtime.Presence

internal fun PartyRepository.relayPresence(
    joins: Map<String, Presence>,
    leaves: Map<String, Presence>,
) = onPresence(joins, leaves)
