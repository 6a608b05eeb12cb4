package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.CatalogRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class HomeViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Collaborators the catalog path never touches: built without running their constructors. */
    private inline fun <reified T : Any> unused(): T {
        val type = T::class.java
        if (type.isInterface) {
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unused: ${m.name}") } as T
        }
        val unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
        val unsafe = unsafeField.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    private fun preview(id: String) = MetaPreview(
        id = id, type = ContentType.MOVIE, name = id, poster = null, posterShape = PosterShape.POSTER,
        background = "https://img.test/$id.jpg", logo = null, description = null, releaseInfo = null,
        imdbRating = null, genres = emptyList(),
    )

    @Test
    fun homeRowsComeFromTheInstalledAddonsHomeCatalogsInAddonOrder() = runBlocking<Unit> {
        val addon = Addon(
            id = "org.test", name = "Test", version = "1.0", description = null, logo = null,
            baseUrl = "http://127.0.0.1:1/test",
            catalogs = listOf(
                CatalogDescriptor(ContentType.MOVIE, "top", "Top"),
                CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true))),
                CatalogDescriptor(ContentType.SERIES, "new", "New"),
            ),
            types = listOf(ContentType.MOVIE, ContentType.SERIES), resources = emptyList(),
        )
        val requested = mutableListOf<String>()
        val catalogs = object : CatalogRepository {
            override fun getCatalog(
                addonBaseUrl: String, addonId: String, addonName: String, catalogId: String, catalogName: String,
                type: String, skip: Int, skipStep: Int, extraArgs: Map<String, String>, supportsSkip: Boolean,
                customPosterScreen: CustomPosterScreen?,
            ): Flow<NetworkResult<CatalogRow>> {
                synchronized(requested) { requested += "$type/$catalogId" }
                val contentType = ContentType.fromString(type)
                return flowOf(
                    NetworkResult.Loading,
                    NetworkResult.Success(
                        CatalogRow(addonId, addonName, addonBaseUrl, catalogId, catalogName, contentType, listOf(preview("$catalogId-1"), preview("$catalogId-2")))
                    ),
                )
            }
        }
        val addons = object : AddonRepository {
            override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(listOf(addon))
            override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = error("unused")
            override suspend fun addAddon(url: String): NetworkResult<Addon> = error("unused")
        }
        val factory = ProfileDataStoreFactory(context)
        val manager = ProfileManager(ProfileDataStore(context, Moshi.Builder().build()), factory, emptySet(), context)
        val model = HomeViewModel(
            context, addons, unused(), catalogs, unused(), unused(), unused(), unused(), unused(), unused(),
            LayoutPreferenceDataStore(factory, manager), unused(), unused(), unused(), unused(), unused(),
            unused(), unused(), unused(), unused(), unused(), unused(), unused(), manager, unused(), unused(), unused(),
        )

        val state = withTimeout(10_000) {
            var s = model.uiState.value
            while (s.catalogRows.size < 2 || s.isLoading) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
                s = model.uiState.value
            }
            s
        }
        assertEquals(listOf("top", "new"), state.catalogRows.map { it.catalogId })
        assertEquals(setOf("movie/top", "series/new"), synchronized(requested) { requested.toSet() })
        assertEquals(true, state.hasContent)
        assertEquals(listOf("top", "new"), state.homeRows.map { (it as HomeRow.Catalog).row.catalogId })
    }
}
