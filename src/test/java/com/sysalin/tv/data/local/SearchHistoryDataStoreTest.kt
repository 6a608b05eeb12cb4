/*
 * Checks SearchHistoryDataStore's recent-search list per profile. Blank queries are ignored, and a
 * repeat matched after trimming and ignoring case moves to the front in its new spelling. The list
 * is cut to maxItems, and a new profile starts empty.
 */
package com.sysalin.tv.data.local

import android.content.Context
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
class SearchHistoryDataStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)
    private val history = SearchHistoryDataStore(factory, manager)

    @Test
    fun recentSearchesAreNewestFirstWithoutRepeatsAndCapped() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        listOf("dune", "alien", "  ", "heat").forEach { history.saveRecentSearch(it, maxItems = 3) }
        history.saveRecentSearch(" Dune ", maxItems = 3)
        history.saveRecentSearch("up", maxItems = 3)
        // Trace: after the loop the list is heat, alien, dune. " Dune " replaces dune at the
        // front, giving Dune, heat, alien. up then pushes alien past the cap of 3.
        assertEquals(listOf("up", "Dune", "heat"), withTimeout(5_000) { history.recentSearches.first() })

        val guest = manager.createProfile("Guest", "#00FF00")!!
        manager.setActiveProfile(guest.id)
        assertEquals(emptyList<String>(), withTimeout(5_000) { history.recentSearches.first() })
    }
}
