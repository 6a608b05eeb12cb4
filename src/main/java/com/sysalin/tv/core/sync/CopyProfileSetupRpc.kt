/*
 * Calls the server's sync_copy_profile_setup function through the service's Postgrest client and
 * returns the raw result unchanged to the caller.
 */
package com.sysalin.tv.core.sync

import io.github.jan.supabase.postgrest.result.PostgrestResult
import kotlinx.serialization.json.JsonObject

/**
 * Invokes the server-side sync_copy_profile_setup RPC with [params].
 */
internal suspend fun ProfileSettingsSyncService.rpcCopyProfileSetup(
    params: JsonObject,
): PostgrestResult {
    val postgrest = this.postgrest

    val result = postgrest.rpc("sync_copy_profile_setup", params)

    return result
}
