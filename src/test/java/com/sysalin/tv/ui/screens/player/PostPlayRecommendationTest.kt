package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.repository.TraktAuthService
import com.sysalin.tv.data.repository.TraktRelatedService
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(AndroidJUnit4::class)
class PostPlayRecommendationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val related = """[{"title":"Film","year":2001,"ids":{"imdb":"tt1"}},
        {"title":"Second","year":2002,"ids":{"imdb":"tt2"},"overview":"The second one"},
        {"title":"No id","ids":{"trakt":7}},
        {"title":"Third","year":2003,"ids":{"imdb":"tt3"}}]"""

    @Test
    fun anEndedMovieOffersItsRelatedTitlesOneAtATimeAndNothingWithoutThem() {
        LoopbackServer { exchange ->
            if (exchange.requestURI.path == "/trakt/movies/tt1/related") 200 to related else 404 to ""
        }.use { server ->
            fun retrofit(path: String) = Retrofit.Builder().baseUrl("${server.url}/$path/")
                .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi())).build()
            val account = TestAccount(context, server.url)
            val traktApi = retrofit("trakt").create(TraktApi::class.java)
            val trakt = TraktRelatedService(
                context, traktApi,
                TraktAuthService(context, traktApi, TraktAuthDataStore(account.factory, account.profileManager), AuthSessionNoticeDataStore(context)),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val postPlay = PostPlayRecommendationController(
                scope, trakt, TmdbService(retrofit("tmdb").create(TmdbApi::class.java)), unusedPlayerCollaborator(),
            )

            postPlay.show("movie", "tt1")
            awaitOnMain { postPlay.state.value.isVisible && !postPlay.state.value.isChangingRecommendation }
            // The title just watched and entries Trakt gives no IMDb id for aren't offered.
            val state = postPlay.state.value
            assertEquals(listOf("tt2", "tt3"), state.recommendations.map { it.id })
            assertEquals("Second", state.current!!.title)
            assertEquals("2002", state.current!!.releaseInfo)
            assertFalse(state.canNavigatePrevious)
            assertTrue(state.canNavigateNext)

            // Next moves to the last one and stops there; previous goes back.
            postPlay.next()
            postPlay.next()
            assertEquals("tt3", postPlay.state.value.current!!.id)
            assertFalse(postPlay.state.value.canNavigateNext)
            postPlay.previous()
            assertEquals("tt2", postPlay.state.value.current!!.id)

            // Dismissed, it stays away; a title Trakt has nothing for brings up nothing.
            postPlay.dismiss()
            assertFalse(postPlay.state.value.isVisible)
            postPlay.show("movie", "tt9")
            awaitOnMain { !postPlay.state.value.isLoadingRecommendation }
            assertFalse(postPlay.state.value.isVisible)
            scope.cancel()
        }
    }
}
