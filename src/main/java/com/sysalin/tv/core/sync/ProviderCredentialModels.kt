/*
 * Returns true when any local provider, compared case-insensitively, has no remote row. An empty
 * snapshot gives false.
 */
package com.sysalin.tv.core.sync

import com.sysalin.tv.data.remote.supabase.SupabaseProviderCredential

fun shouldSeedProviderCredentials(
    snapshot: ProviderCredentialSnapshot,
    rows: List<SupabaseProviderCredential>
): Boolean {
    val remoteProviders = rows.mapTo(mutableSetOf()) { it.provider.lowercase() }
    return snapshot.values.any { it.provider.lowercase() !in remoteProviders }
}
