package com.sysalin.tv.testutil

import android.content.Context
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.profile.ProfileScopedCredentialStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * A ProfileManager as the app builds it, handed over once it shows what the profiles store holds.
 *
 * That store is process-wide (a `preferencesDataStore`), so it keeps what earlier tests left, often another
 * active profile. A manager's flows start reading it when the manager is built, and DataStore hands a reader
 * that starts while a write is under way the old data under the new version, then skips the new data as seen
 * already. A test whose first call writes at that moment (setActiveProfile(1) over an earlier test's profile)
 * leaves its manager on the old value, and the call waits for the change for ever.
 */
fun readyProfileManager(
    context: Context,
    factory: ProfileDataStoreFactory,
    credentialStores: Set<ProfileScopedCredentialStore> = emptySet(),
    profiles: ProfileDataStore = ProfileDataStore(context, Moshi.Builder().build()),
): ProfileManager = ProfileManager(profiles, factory, credentialStores, context).also { manager ->
    runBlocking {
        withTimeout(10_000) {
            manager.activeProfileId.first { it == profiles.activeProfileId.first() }
            manager.profiles.first { it == profiles.profiles.first() }
        }
    }
}
