/*
 * Suspend wrapper that passes each realtime event and payload to onMessage.
 */
package com.sysalin.tv.core.party

import kotlinx.serialization.json.JsonObject

internal suspend fun PartyRepository.relayMessage(event: String, payload: JsonObject) = onMessage(event, payload)
