package com.sysalin.tv.core.sync.androidtv

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.tv.TvContract
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.recommendations.ProgramBuilder
import com.sysalin.tv.core.recommendations.TvRecommendationManager
import com.sysalin.tv.data.local.CachedInProgressItem
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TraktSettingsDataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import java.time.Instant
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.sysalin.tv.testutil.readyProfileManager

/**
 * The home-screen channel as wired, publishing into the TV provider (a recording provider on
 * TvContract's authority here) from the cached continue-watching row.
 */
@RunWith(AndroidJUnit4::class)
class TvChannelSyncTest {
    /** Channels and preview programs as the launcher's TV provider would hold them. */
    class RecordingTvProvider : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = synchronized(programs) { (channels.size + programs.size + 1).toLong() }
            synchronized(programs) { if (uri == TvContract.Channels.CONTENT_URI) channels += values!! else programs += values!! }
            return ContentUris.withAppendedId(uri, id)
        }
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
            deletesMet?.run { countDown(); await(1, TimeUnit.SECONDS) }
            return clear(uri)
        }
        private fun clear(uri: Uri): Int = synchronized(programs) {
            val removed = programs.size
            if (uri.pathSegments.firstOrNull() == "preview_program") programs.clear()
            removed
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null

        companion object {
            val channels = mutableListOf<ContentValues>()
            val programs = mutableListOf<ContentValues>()
            /** When set, a clearing of the programs waits (up to a second) for a second one to come. */
            @Volatile var deletesMet: CountDownLatch? = null

            /** The titles the channel shows now (the service publishes from its own thread). */
            fun titles(): List<String> = synchronized(programs) { programs.map { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) } }
        }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val profiles = readyProfileManager(context, factory)
    private val cache = ContinueWatchingEnrichmentCache(context, profiles)
    private val layout = LayoutPreferenceDataStore(factory, profiles)
    private val prefs = TvChannelPreferences(context)
    // Built before the device says it is a TV, so the service starts no background refresh here.
    private val service = AndroidTvChannelSyncService(
        context, AndroidTvChannelManager(context, prefs), cache, layout, TraktSettingsDataStore(factory, profiles),
        TvRecommendationManager(context, ProgramBuilder(context), layout)
    )

    @After
    fun tearDown() {
        TvRecommendationManager.isPlaybackActive.value = false
        RecordingTvProvider.deletesMet = null
        RecordingTvProvider.channels.clear()
        RecordingTvProvider.programs.clear()
        prefs.clearChannelIds()
    }

    private fun inProgress(videoId: String, name: String, lastWatched: Long) = CachedInProgressItem(
        videoId.substringBefore(':'), "series", name, "https://img/p.jpg", "https://img/b.jpg", "https://img/l.png", videoId, 1, 2, "Lies",
        600_000L, 3_000_000L, lastWatched, null, null, null, null, emptyList(), null, null
    )

    @Test
    fun channelShowsRecentContinueWatchingAndWaitsWhilePlaying() = runBlocking {
        Robolectric.setupContentProvider(RecordingTvProvider::class.java, TvContract.AUTHORITY)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val now = System.currentTimeMillis()
        cache.saveInProgressSnapshot(
            listOf(inProgress("tt5753856:1:2", "Dark", now - 3_600_000L), inProgress("tt0903747:1:1", "Breaking Bad", now - 400L * 86_400_000L)),
            replace = true
        )
        cache.saveNextUpSnapshot(emptyList(), replace = true)

        assertTrue(service.refresh())
        assertEquals(1, RecordingTvProvider.channels.size)
        // The show watched a year ago is past the continue-watching window.
        val program = RecordingTvProvider.programs.single()
        assertEquals("Dark", program.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE))
        assertEquals(600_000, program.getAsInteger(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS))
        // Choosing it opens the app on that episode (the extras MainActivity's launch navigation reads).
        val intent = Intent.parseUri(program.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME)
        assertEquals(listOf("tt5753856", "series", "tt5753856:1:2", "Dark"),
            listOf("contentId", "contentType", "videoId", "name").map { intent.getStringExtra(it) })
        // With its artwork, as the app's own continue row opens it: the stream picker shows it and the player's
        // progress (then this channel and the continue row) keeps it.
        assertEquals(listOf("https://img/p.jpg", "https://img/b.jpg", "https://img/l.png"),
            listOf("poster", "backdrop", "logo").map { intent.getStringExtra(it) })

        TvRecommendationManager.isPlaybackActive.value = true
        assertFalse(service.refresh())
    }

    /** Two refreshes at once (the 6-hourly job's and playback stopping, or another profile chosen) publish the row once. */
    @Test
    fun twoRefreshesAtOnceShowEachProgramOnce() = runBlocking {
        Robolectric.setupContentProvider(RecordingTvProvider::class.java, TvContract.AUTHORITY)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        cache.saveInProgressSnapshot(listOf(inProgress("tt5753856:1:2", "Dark", System.currentTimeMillis() - 3_600_000L)), replace = true)
        cache.saveNextUpSnapshot(emptyList(), replace = true)
        RecordingTvProvider.deletesMet = CountDownLatch(2)

        val refreshes = List(2) { async(Dispatchers.IO) { service.refresh() } }
        assertEquals(listOf(true, true), refreshes.map { it.await() })
        assertEquals(listOf("Dark"), RecordingTvProvider.titles())
        assertEquals(1, RecordingTvProvider.channels.size)
    }

    private fun nextUp(videoId: String, name: String, released: String, lastWatched: Long) = CachedNextUpItem(
        videoId.substringBefore(':'), "series", name, null, null, null, videoId, 1, 2, null, null, null, released,
        false, released.take(10), lastWatched, null, emptyList(), null, lastWatched, null, false, false, 1, 1, null
    )

    /** With unreleased content hidden, a next-up episode the home cached before its release shows once the release has come. */
    @Test
    fun aNextUpEpisodeCachedBeforeItsReleaseShowsOnceItHasAired() = runBlocking {
        Robolectric.setupContentProvider(RecordingTvProvider::class.java, TvContract.AUTHORITY)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val now = System.currentTimeMillis()
        factory.get(profiles.activeProfileId.value, LayoutPreferenceDataStore.FEATURE)
            .edit { it[booleanPreferencesKey("hide_unreleased_content")] = true }
        cache.saveInProgressSnapshot(emptyList(), replace = true)
        cache.saveNextUpSnapshot(
            listOf(
                nextUp("tt11280740:1:2", "Severance", Instant.ofEpochMilli(now - 3_600_000L).toString(), now - 86_400_000L),
                nextUp("tt9253284:2:1", "Andor", Instant.ofEpochMilli(now + 86_400_000L).toString(), now - 86_400_000L),
            ),
            replace = true
        )

        assertTrue(service.refresh())
        // Aired an hour ago: on the channel; the one airing tomorrow stays off it.
        assertEquals(listOf("Severance"), RecordingTvProvider.titles())
    }

    /**
     * On a TV the channel shows the active profile's continue row: another profile chosen at the start's picker
     * (the service began with the profile active before it), and that profile deleted later, each bring their own
     * rows to the launcher, not the ones of the profile before.
     */
    @Test
    fun theChannelFollowsTheProfileChosenAndTheOneLeftWhenItIsDeleted() = runBlocking {
        Robolectric.setupContentProvider(RecordingTvProvider::class.java, TvContract.AUTHORITY)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        val now = System.currentTimeMillis()
        profiles.setActiveProfile(ProfileDataStoreFactory.PRIMARY_PROFILE_ID)
        val kid = profiles.createProfile("Kid", "#FF0000")!!
        try {
            cache.saveInProgressSnapshot(listOf(inProgress("tt5753856:1:2", "Dark", now - 3_600_000L)), replace = true)
            cache.saveNextUpSnapshot(emptyList(), replace = true)
            profiles.setActiveProfile(kid.id)
            cache.saveInProgressSnapshot(listOf(inProgress("tt7678620:1:1", "Bluey", now - 60_000L)), replace = true)
            cache.saveNextUpSnapshot(emptyList(), replace = true)
            profiles.setActiveProfile(ProfileDataStoreFactory.PRIMARY_PROFILE_ID)
            // As the app starts: the service publishes the profile active then.
            AndroidTvChannelSyncService(
                context, AndroidTvChannelManager(context, prefs), cache, layout, TraktSettingsDataStore(factory, profiles),
                TvRecommendationManager(context, ProgramBuilder(context), layout)
            )
            waitFor(listOf("Dark"))

            profiles.setActiveProfile(kid.id)
            waitFor(listOf("Bluey"))
            profiles.deleteProfile(kid.id)
            waitFor(listOf("Dark"))
        } finally {
            profiles.deleteProfile(kid.id)
        }
    }

    private fun waitFor(titles: List<String>) {
        val deadline = System.currentTimeMillis() + 10_000
        while (RecordingTvProvider.titles() != titles && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(titles, RecordingTvProvider.titles())
    }
}
