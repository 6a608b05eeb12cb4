/*
 * Tests the addon and catalog helpers: filtering enabled addons, resolving a collection source's
 * type spelling from installed catalogs, picking a catalog's skip step, and matching supported
 * extras in both manifest forms.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AddonCatalogsTest {

    /**
     * Builds an addon whose only varying parts are id, enabled flag and catalogs; the id doubles
     * as its name and base URL host.
     */
    private fun addon(id: String, enabled: Boolean, vararg catalogs: CatalogDescriptor) = Addon(
        id = id, name = id, version = "1.0.0", description = null, logo = null,
        baseUrl = "https://$id.example", catalogs = catalogs.toList(), types = emptyList(),
        resources = emptyList(), isEnabled = enabled
    )

    @Test
    fun enabledAddonsDropsDisabledOnesAndKeepsOrder() {
        val addons = listOf(addon("a", true), addon("b", false), addon("c", true))

        assertEquals(listOf("a", "c"), addons.enabledAddons().map { it.id })
    }

    @Test
    fun collectionSourceTakesTheInstalledCatalogsTypeSpelling() {
        val catalog = CatalogDescriptor(ContentType.SERIES, "top", "Top")
        val source = AddonCatalogCollectionSource("a", "Series", "top")
        val missing = AddonCatalogCollectionSource("gone", "Series", "top")
        val collection = Collection(
            id = "c", title = "C",
            folders = listOf(CollectionFolder(id = "f", title = "F", sources = listOf(source, missing)))
        )

        val resolved = collection.withResolvedCatalogTypes(listOf(addon("a", true, catalog)))

        // The source on addon a takes series, the spelling of the installed catalog's SERIES type,
        // while the one on gone, which is not installed, keeps Series as written.
        assertEquals(listOf("series", "Series"), resolved.folders.single().sources.map {
            (it as AddonCatalogCollectionSource).type
        })
    }

    @Test
    fun skipStepComesFromPageSizeThenSkipOptionsThenDefault() {
        val sized = CatalogDescriptor(ContentType.MOVIE, "top", "Top", pageSize = 25)
        val options = CatalogDescriptor(
            ContentType.MOVIE, "top", "Top",
            extra = listOf(CatalogExtra("skip", options = listOf("100", "0", "50", "x")))
        )
        val plain = CatalogDescriptor(ContentType.MOVIE, "top", "Top")

        // Each descriptor carries just one source of a step, so each assertion exercises one case
        // on its own.
        assertEquals(25, sized.skipStep())
        // From the options 100, 0, 50 and x the expected step is 50: not the first option, not
        // zero, and x, not a number, gives no step.
        assertEquals(50, options.skipStep())
        assertEquals(DEFAULT_CATALOG_SKIP_STEP, plain.skipStep())
    }

    @Test
    fun supportsExtraReadsLongAndShortManifestForms() {
        val long = CatalogDescriptor(ContentType.MOVIE, "top", "Top", extra = listOf(CatalogExtra("Skip")))
        val short = CatalogDescriptor(ContentType.MOVIE, "top", "Top", extraSupported = listOf("genre"))

        // The long form lists the extra as Skip, so the name match ignores case.
        assertTrue(long.supportsExtra("skip"))
        assertTrue(short.supportsExtra("genre"))
        // The short form lists only genre, so any other name is unsupported.
        assertFalse(short.supportsExtra("skip"))
    }
}
