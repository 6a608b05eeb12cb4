/*
 * Checks that a profile created with usesPrimaryAddons reads its catalog settings from the primary
 * profile's layout store, while a profile without it reads its own. The settings are written
 * straight into profile 1's store, one of them under an older value type.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.testutil.readyProfileManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LayoutPreferenceDataStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)
    private val layout = LayoutPreferenceDataStore(factory, manager)

    @Test
    fun profileSharingPrimaryAddonsReadsPrimaryCatalogSettings() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        // Raw writes into profile 1's layout store, bypassing LayoutPreferenceDataStore's setters.
        factory.get(1, LayoutPreferenceDataStore.FEATURE).edit {
            // An older version stored the disabled catalogs as a string set under the same name.
            it[stringSetPreferencesKey(layout.disabledHomeCatalogKeysKey.name)] = setOf("addon:movie:top")
            // The entry with a blank key is expected to be dropped when the titles are read.
            it[layout.customCatalogTitlesKey] = """{"addon:movie:top":"Top films","":"x"}"""
            it[layout.heroCatalogSelectionsKey] = """["addon:movie:top"]"""
        }
        val shared = manager.createProfile("Shared", "#00FF00", usesPrimaryAddons = true)!!
        val own = manager.createProfile("Own", "#0000FF")!!

        manager.setActiveProfile(shared.id)
        // Read through the shared profile, and parsed from the string-set form written above.
        assertEquals(setOf("addon:movie:top"), withTimeout(5_000) { layout.disabledHomeCatalogKeys.first() })
        assertEquals(mapOf("addon:movie:top" to "Top films"), withTimeout(5_000) { layout.customCatalogTitles.first() })
        // The hero picks are catalog settings too: the account sync writes them to the primary's store.
        assertEquals(listOf("addon:movie:top"), withTimeout(5_000) { layout.heroCatalogSelections.first() })

        manager.setActiveProfile(own.id)
        // A profile not sharing primary addons reads its own, still empty, store.
        assertEquals(emptySet<String>(), withTimeout(5_000) { layout.disabledHomeCatalogKeys.first() })
    }
}
