/*
 * Checks that PluginDataStore treats repository URLs that differ only in case and a trailing slash
 * as the same, keeping the later entry. It also checks that repositories are served per profile. A
 * profile created with usesPrimaryPlugins = true sees profile 1's repositories, while an ordinary
 * new profile sees none.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.testutil.readyProfileManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PluginDataStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory, profiles = ProfileDataStore(context, moshi))
    private val plugins = PluginDataStore(context, moshi, factory, manager)

    private suspend fun repositories() = withTimeout(5_000) { plugins.repositories.first() }

    @Test
    fun profilesSharingPrimaryPluginsSeePrimaryRepositories() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        val repo = PluginRepository(id = "r1", name = "Repo", url = "https://repo.example/manifest.json")
        plugins.addRepository(repo)
        // The same URL (case and trailing slash aside) replaces the earlier entry.
        plugins.addRepository(repo.copy(id = "r2", url = "HTTPS://repo.example/manifest.json/"))
        // r1 is gone and r2 is kept, so a duplicate replaces the earlier entry instead of being
        // dropped.
        assertEquals(listOf("r2"), repositories().map { it.id })

        val shared = manager.createProfile("Shared", "#00FF00", usesPrimaryPlugins = true)!!
        val own = manager.createProfile("Own", "#0000FF")!!
        manager.setActiveProfile(shared.id)
        // Shared reads profile 1's list even though nothing was added while it was active.
        assertEquals(listOf("r2"), repositories().map { it.id })
        manager.setActiveProfile(own.id)
        // Own has its own list, which starts empty.
        assertEquals(emptyList<PluginRepository>(), repositories())
    }
}
