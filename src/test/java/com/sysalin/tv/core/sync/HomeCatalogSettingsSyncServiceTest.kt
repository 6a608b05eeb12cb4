/*
 * Round-trips home catalog order and custom titles through the account. The test writes the raw
 * preference keys straight into profile 1's layout store and reads them back through the layout
 * data store's flows. It then pushes them, clears the store and pulls them back. A pull from an
 * empty account must report false and leave the values alone.
 */
package com.sysalin.tv.core.sync

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.testutil.profileBlobServer
import com.sysalin.tv.testutil.TestAccount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HomeCatalogSettingsSyncServiceTest {
    /** The loopback account; its home_catalog_settings_sync rows are what was last pushed. */
    private val server = profileBlobServer()

    @Test
    fun pushedSettingsComeBackOnPullAndAnEmptyAccountChangesNothing() = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = TestAccount(context, server.url)
        val layout = LayoutPreferenceDataStore(account.factory, account.profileManager)
        // The addon repository is a dynamic proxy whose every method returns null, so the test
        // supplies no addon data.
        val service = HomeCatalogSettingsSyncService(account.postgrest, account.authManager, layout, account.profileManager,
            java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AddonRepository::class.java)) { _, _, _ -> null } as AddonRepository,
            CollectionsDataStore(context, account.factory, account.profileManager), SyncClientIdentity(context))

        runBlocking {
            account.profileManager.setActiveProfile(1)
            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
            // This is the same underlying store the layout data store reads for profile 1, so
            // edits here show in its flows.
            val store = account.factory.get(1, LayoutPreferenceDataStore.FEATURE)
            store.edit {
                // The order is kept as a JSON array string and the titles as a JSON object string.
                it[layout.homeCatalogOrderKeysKey] = JSONArray(listOf("b", "a")).toString()
                it[layout.customCatalogTitlesKey] = """{"a":"Films"}"""
            }

            assertFalse(service.pullSettings().getOrThrow())
            assertEquals(listOf("b", "a"), withTimeout(5_000) { layout.homeCatalogOrderKeys.first() })

            service.pushSettings().getOrThrow()
            // Clearing removes both keys, so the values read after the pull can only come from the
            // account.
            store.edit { it.clear() }
            assertTrue(service.pullSettings().getOrThrow())
            assertEquals(listOf("b", "a"), withTimeout(5_000) { layout.homeCatalogOrderKeys.first() })
            assertEquals(mapOf("a" to "Films"), withTimeout(5_000) { layout.customCatalogTitles.first() })
        }
    }
}
