/*
 * Checks that the first value getSettings emits from a newly built TmdbSettingsDataStore is the
 * stored settings rather than defaults.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.testutil.readyProfileManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TmdbSettingsDataStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aNewlyBuiltStoreHandsTheStoredSettingsFirstNotTheDefaults() = runBlocking<Unit> {
        val factory = ProfileDataStoreFactory(context)
        val manager = readyProfileManager(context, factory)
        manager.setActiveProfile(1)
        val stored = TmdbSettings(enabled = true, language = "pt-BR")
        // The settings are written through one instance and read through another built just after,
        // which is the case under test.
        TmdbSettingsDataStore(factory, manager).setSettings(stored)
        // The details page reads the settings once, right after the store is built (an opened link).
        assertEquals(stored, TmdbSettingsDataStore(factory, manager).getSettings().first())
    }
}
