/*
 * Checks two TraktSettingsDataStore features per profile. The continue-watching day cap defaults
 * to 60 and is held between 1 and 365 both when set and when read back. Next-up dismissals are
 * stored as key|time strings with one entry per key but exposed as bare keys.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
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
class TraktSettingsDataStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)
    private val store = TraktSettingsDataStore(factory, manager)

    private suspend fun daysCap() = withTimeout(5_000) { store.continueWatchingDaysCap.first() }

    @Test
    fun continueWatchingDayCapDefaultsTo60AndIsBoundedPerProfile() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        assertEquals(60, daysCap())
        // Setting 1000 reports 365, the upper bound.
        store.setContinueWatchingDaysCap(1000)
        assertEquals(365, daysCap())
        // A value written out of range by an older version is bounded when read.
        factory.get(1, TraktSettingsDataStore.FEATURE).edit { it[store.continueWatchingDaysCapKey] = 0 }
        assertEquals(1, daysCap())

        val guest = manager.createProfile("Guest", "#00FF00")!!
        manager.setActiveProfile(guest.id)
        // The guest never wrote a cap, so it sees the default rather than profile 1's value.
        assertEquals(60, daysCap())
    }

    @Test
    fun nextUpDismissalsExposeKeysOnceWithoutTheirTime() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        store.dismissNextUp("tt1:1:2", now = 100L)
        // Dismissing the same key again keeps one entry and moves its time to the newer call, 200
        // here.
        store.dismissNextUp("tt1:1:2", now = 200L)
        store.dismissNextUp("tt9:3:4", now = 300L)
        assertEquals(setOf("tt1:1:2", "tt9:3:4"), withTimeout(5_000) { store.dismissedNextUpKeys.first() })
        // The raw set is read from the feature store to see the time suffix that the flow hides.
        val stored = factory.get(1, TraktSettingsDataStore.FEATURE).data.first()[store.dismissedNextUpKeysKey]
        assertEquals(setOf("tt1:1:2|200", "tt9:3:4|300"), stored)
    }
}
