/*
 * Checks the long-press menu's "mark watched" action on a series. The controller is built through
 * its _Factory over proxies for the library, watch progress and meta repositories, alongside a
 * real WatchedSeriesStateHolder and profile manager that share one profile store factory. The test
 * shows a series poster together with its row's addon URL, calls markWatched, then checks which
 * episodes went into the single batch call and that the series is now listed as fully watched.
 */
package com.sysalin.tv.ui.components.posteroptions

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.LibraryRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.flow.first
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import com.sysalin.tv.testutil.readyProfileManager

/** The long-press menu's "mark watched" as the screens' view models build the controller. */
@RunWith(AndroidJUnit4::class)
class PosterOptionsControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args -> answer(m.name, args ?: emptyArray()) } as T

    @Test
    fun aSeriesWhoseRowAddonServesItsMetaIsMarkedWatchedFromThatAddon() = runBlocking<Unit> {
        // Two episodes of season 1 with ids tt7:1:1 and tt7:1:2, and release strings built from
        // the episode number.
        val episodes = listOf(1, 2).map { Video("tt7:1:$it", "E$it", "2020-01-0$it", null, season = 1, episode = it, overview = null) }
        val meta = Meta("tt7", ContentType.SERIES, "Show", null, PosterShape.POSTER, null, null, null, null, null,
            emptyList(), null, emptyList(), videos = episodes, country = null, language = null, links = emptyList())
        // Because the lookup across all addons ends in that error, the meta can only come from
        // getMetaFromAddon, which returns the two-episode meta.
        val metas = proxy(MetaRepository::class.java) { name, _ ->
            when (name) {
                // The lookup stops at the row's own addon: its meta is "sufficient".
                "getMetaFromAllAddons" -> flowOf(NetworkResult.Loading, NetworkResult.Error("Source addon sufficient", code = -9999))
                "getMetaFromAddon" -> flowOf(NetworkResult.Success(meta))
                else -> error("unused: $name")
            }
        }
        var batch: List<WatchProgress> = emptyList()
        // Keeps the list passed to markAsCompletedBatch so it can be checked later; any other
        // method throws.
        val progress = proxy(WatchProgressRepository::class.java) { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name == "markAsCompletedBatch") batch = args[0] as List<WatchProgress> else error("unused: $name")
            Unit
        }
        val factory = ProfileDataStoreFactory(context)
        val profiles = readyProfileManager(context, factory)
        // The series state holder shares the factory and profile manager above, so its fully
        // watched ids are read from the same per-profile store the controller writes to.
        val seriesState = WatchedSeriesStateHolder(factory, profiles)
        // The library proxy throws on every call. The TMDB service is backed by an API aimed at
        // localhost, which it only needs in order to be constructed.
        val controller = PosterOptionsController_Factory.newInstance(
            context, proxy(LibraryRepository::class.java) { name, _ -> error("unused: $name") }, progress, metas,
            seriesState,
            TmdbService(Retrofit.Builder().baseUrl("http://localhost/").build().create(TmdbApi::class.java)),
        )

        // The second argument is the row's addon URL, which is the addon the meta lookup above
        // stops at.
        controller.show(MetaPreview(id = "tt7", type = ContentType.SERIES, name = "Show", poster = null,
            posterShape = PosterShape.POSTER, background = null, logo = null, description = null, releaseInfo = null,
            imdbRating = null, genres = emptyList()), "https://addon.test")
        controller.markWatched()

        // Maps each entry to a (season, episode) pair: both episodes of season 1 must be sent, in
        // order, in the one batch.
        assertEquals(listOf(1 to 1, 1 to 2), batch.map { it.season to it.episode })
        // No episode is left to air: the series now counts as watched (its badge, the menu's state).
        assertTrue("tt7" in seriesState.getFullyWatchedSeriesIds().first())
    }
}
