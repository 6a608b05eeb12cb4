/*
 * Calls the server's watch-party database functions through a Postgrest client and turns their
 * JSON replies into Kotlin values. Each method builds a JSON object of named `p_` parameters and
 * sends it by RPC. Most methods decode the reply as a `PartySnapshot` through `call`. `create` and
 * `join` first pass through `callWithProfile`, which can add a profile index. All encoding and
 * decoding share the one `Json` configuration in the companion, and the class keeps no state
 * beyond the client.
 */
package com.sysalin.tv.core.party

import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.exception.PostgrestRestException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Thin wrappers around the `watch_party_*` RPCs.
 */
class PartyApi(private val postgrest: Postgrest) {

    companion object {
        /**
         * Only this error code triggers the fallback in `callWithProfile`; any other
         * `PostgrestRestException` code is rethrown.
         */
        private const val MISSING_FUNCTION = "PGRST202"
        /**
         * `ignoreUnknownKeys` lets replies carry fields the models lack without failing.
         * `explicitNulls = false` leaves null properties out of the encoded media and playback.
         * `encodeDefaults` still writes properties that hold their default values.
         */
        val json = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }
    }

    /**
     * `toBooleanStrict` accepts only the exact text "true" or "false" after trimming; any other
     * body throws `IllegalArgumentException`.
     */
    internal suspend fun enabled(): Boolean =
        postgrest.rpc("watch_party_enabled").data.trim().toBooleanStrict()

    // Sends the profile index when there is one; if the server reports the
    // function as missing (PGRST202), retries once without the profile parameter.
    private suspend fun callWithProfile(
        function: String,
        profileIndex: Int?,
        params: JsonObject,
    ): PartySnapshot {
        if (profileIndex == null) return call(function, params)
        return try {
            // `params + pair` yields a plain map, so it is wrapped back into a `JsonObject` before
            // sending.
            call(function, JsonObject(params + ("p_profile_index" to JsonPrimitive(profileIndex))))
        } catch (error: PostgrestRestException) {
            // The retry below is outside the try, so an error from the second attempt reaches the
            // caller.
            if (error.code != MISSING_FUNCTION) throw error
            call(function, params)
        }
    }

    /**
     * Profile index is deliberately absent here, because `callWithProfile` adds it only when it is
     * non-null.
     */
    private fun JsonObjectBuilder.putIdentity(identity: PartyIdentity) {
        put("p_device_id", identity.deviceId)
        put("p_display_name", identity.displayName)
        put("p_avatar_url", identity.avatarUrl)
        put("p_avatar_color", identity.avatarColor)
    }

    internal suspend fun create(
        identity: PartyIdentity,
        media: PartyMedia,
        playback: PartyPlayback?,
    ): PartySnapshot = callWithProfile(
        function = "watch_party_create",
        profileIndex = identity.profileIndex,
        params = buildJsonObject {
            putIdentity(identity)
            put("p_media", json.encodeToJsonElement(PartyMedia.serializer(), media))
            // A missing playback is sent as an explicit JSON null, so the `p_playback` key is
            // always present, unlike in `update`.
            put("p_playback", playback?.let { json.encodeToJsonElement(PartyPlayback.serializer(), it) } ?: JsonNull)
        },
    )

    internal suspend fun preview(code: String): PartyPreview {
        val params = buildJsonObject { put("p_code", code) }
        // Preview needs only the code, with no device identity, and its reply is decoded as
        // `PartyPreview` rather than a snapshot.
        return json.decodeFromString(PartyPreview.serializer(), postgrest.rpc("watch_party_preview", params).data)
    }

    internal suspend fun join(code: String, identity: PartyIdentity): PartySnapshot = callWithProfile(
        function = "watch_party_join",
        profileIndex = identity.profileIndex,
        params = buildJsonObject {
            put("p_code", code)
            putIdentity(identity)
        },
    )

    /**
     * `leave`, `end` and `heartbeat` send the same two keys and differ only in the function name.
     */
    internal suspend fun leave(partyId: String, deviceId: String): PartySnapshot =
        call("watch_party_leave", buildJsonObject {
            put("p_party_id", partyId)
            put("p_device_id", deviceId)
        })

    internal suspend fun end(partyId: String, deviceId: String): PartySnapshot =
        call("watch_party_end", buildJsonObject {
            put("p_party_id", partyId)
            put("p_device_id", deviceId)
        })

    internal suspend fun heartbeat(partyId: String, deviceId: String): PartySnapshot =
        call("watch_party_heartbeat", buildJsonObject {
            put("p_party_id", partyId)
            put("p_device_id", deviceId)
        })

    internal suspend fun removeMember(partyId: String, deviceId: String, memberId: String): PartySnapshot =
        call("watch_party_remove_member", buildJsonObject {
            put("p_party_id", partyId)
            put("p_device_id", deviceId)
            put("p_member_id", memberId)
        })

    internal suspend fun setHostOnly(partyId: String, deviceId: String, hostOnly: Boolean): PartySnapshot =
        call("watch_party_set_host_only", buildJsonObject {
            put("p_party_id", partyId)
            put("p_device_id", deviceId)
            put("p_host_only", hostOnly)
        })

    internal suspend fun setSharing(partyId: String, deviceId: String, sharing: Boolean): PartySnapshot =
        call("watch_party_set_sharing", buildJsonObject {
            put("p_party_id", partyId)
            put("p_device_id", deviceId)
            put("p_sharing", sharing)
        })

    /** Moves the party to [media], its playback starting at [positionSeconds]. */
    internal suspend fun media(
        partyId: String,
        deviceId: String,
        media: PartyMedia,
        positionSeconds: Double,
    ): PartySnapshot = call("watch_party_set_media", buildJsonObject {
        put("p_party_id", partyId)
        put("p_device_id", deviceId)
        put("p_media", json.encodeToJsonElement(PartyMedia.serializer(), media))
        put("p_position_seconds", positionSeconds)
    })

    internal suspend fun update(
        partyId: String,
        deviceId: String,
        media: PartyMedia?,
        playback: PartyPlayback?,
    ): PartySnapshot = call("watch_party_update", buildJsonObject {
        put("p_party_id", partyId)
        put("p_device_id", deviceId)
        // Null arguments leave their keys out entirely, so the request carries only the parts
        // being changed; passing both as null sends just the party and device ids.
        if (media != null) put("p_media", json.encodeToJsonElement(PartyMedia.serializer(), media))
        if (playback != null) put("p_playback", json.encodeToJsonElement(PartyPlayback.serializer(), playback))
    })

    /**
     * The trimmed reply body must be a whole number; any other text throws
     * `NumberFormatException`.
     */
    internal suspend fun clock(): Long =
        postgrest.rpc("watch_party_clock").data.trim().toLong()

    /**
     * Every method that returns a snapshot funnels through here, so a reply that does not match
     * `PartySnapshot` fails with a serialization exception.
     */
    private suspend fun call(function: String, params: JsonObject): PartySnapshot =
        json.decodeFromString(PartySnapshot.serializer(), postgrest.rpc(function, params).data)
}
