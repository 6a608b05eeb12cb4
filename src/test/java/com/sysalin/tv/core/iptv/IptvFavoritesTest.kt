/*
 * Checks IptvFavorites against a real XtreamRepository that is logged in on an
 * XtreamLoopbackServer. Live channels toggled on become the "__favoritos__" category the
 * repository lists. A second IptvFavorites built on a fresh store reads the same ids back from the
 * device. A movie toggle goes to the library instead, and since the library is a recording stub,
 * the only thing checked for movies is the LibraryEntryInput passed to toggleDefault.
 */
package com.sysalin.tv.core.iptv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.repository.LibraryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Live favourites are kept on the device and listed by the catalog; movies go to the library. */
@RunWith(AndroidJUnit4::class)
class IptvFavoritesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A fresh loopback server for each test instance, closed in tearDown.
     */
    private val server = XtreamLoopbackServer()

    /** The account library as IptvFavorites sees it: it only records what is toggled. */
    private class RecordingLibrary : LibraryRepository {
        // Each input passed to toggleDefault, in call order; the movie check expects exactly one.
        val toggled = mutableListOf<LibraryEntryInput>()
        override val libraryItems: Flow<List<LibraryEntry>> = MutableStateFlow(emptyList())
        override val sourceMode: Flow<com.sysalin.tv.domain.model.LibrarySourceMode> =
            flowOf(com.sysalin.tv.domain.model.LibrarySourceMode.LOCAL)
        override val listTabs: Flow<List<com.sysalin.tv.domain.model.LibraryListTab>> = flowOf(emptyList())
        override val isSyncing: Flow<Boolean> = flowOf(false)
        override fun isInLibrary(itemId: String, itemType: String): Flow<Boolean> = flowOf(false)
        override fun isInWatchlist(itemId: String, itemType: String): Flow<Boolean> = flowOf(false)
        // The only library method this stub handles besides returning fixed flows.
        override suspend fun toggleDefault(item: LibraryEntryInput) {
            toggled += item
        }
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun liveFavouritesAreListedAndMoviesGoToTheLibrary() = runBlocking {
        val repository = XtreamRepository(IptvSessionStore(context))
        val library = RecordingLibrary()
        val favorites = IptvFavorites(context, library, repository)
        // Login stores the session the later items calls read the catalog from.
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val channels = repository.items(IptvKind.LIVE, "__todos__")

        // toggle returns true when it adds; the second toggle of the same channel below returns
        // false when it removes.
        assertTrue(favorites.toggle(IptvKind.LIVE, channels[0]))
        assertTrue(favorites.toggle(IptvKind.LIVE, channels[2]))
        // ids follows the stored list asynchronously, as in the app.
        withTimeout(5_000) { favorites.ids.first { it.size == 2 } }
        // Listed in the favourites' order, the latest first; Jornal 24h HD brings its FHD variant (channels[1]).
        assertEquals(listOf(channels[2], channels[0], channels[1]), repository.items(IptvKind.LIVE, "__favoritos__"))
        // Stored on the device, newest first.
        assertEquals(listOf(channels[2].id, channels[0].id), IptvFavorites(context, library, XtreamRepository(IptvSessionStore(context))).ids.value)

        assertFalse(favorites.toggle(IptvKind.LIVE, channels[2]))
        withTimeout(5_000) { favorites.ids.first { it.size == 1 } }
        assertEquals(listOf(channels[0], channels[1]), repository.items(IptvKind.LIVE, "__favoritos__"))

        // Category "20" of the loopback data holds one movie, so single picks it.
        val movie = repository.items(IptvKind.MOVIE, "20").single()
        favorites.toggle(IptvKind.MOVIE, movie)
        val saved = library.toggled.single()
        assertEquals(movie.id, saved.itemId)
        assertEquals("movie", saved.type)
        assertEquals(2021, saved.year)
    }
}
