/*
 * Exercises DeepLinkParser on addon-install and party-invite links, and
 * DeepLinkHandler.installAddon against an in-memory AddonRepository. The fake installs whatever it
 * successfully fetches and fails on host "down". So any refusal of a second install has to come
 * from the handler. Results are checked through their success flag, their message and the fake's
 * installed list.
 */
package com.sysalin.tv.core.deeplink

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.deeplink.AppDeepLink
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.repository.AddonRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DeepLinkTest {

    /** Installs what it is asked to; a manifest URL on host "down" fails as a network error would. */
    private class InstallingRepository : AddonRepository {
        /**
         * getInstalledAddons returns this flow itself, so the handler sees installs made through
         * addAddon right away.
         */
        val installed = MutableStateFlow<List<Addon>>(emptyList())
        override fun getInstalledAddons(): Flow<List<Addon>> = installed
        /**
         * Every successful fetch yields an addon named Demo whose URL is exactly the URL asked
         * for.
         */
        override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> =
            if ("://down/" in baseUrl) NetworkResult.Error("Unable to resolve host")
            else NetworkResult.Success(Addon("demo", "Demo", "1.0.0", null, null, baseUrl, emptyList(), emptyList(), emptyList()))
        /**
         * Appends on every success without checking for duplicates, so a single entry after two
         * installs shows the handler stopped the second.
         */
        override suspend fun addAddon(url: String): NetworkResult<Addon> =
            fetchAddon(url).also { result -> if (result is NetworkResult.Success) installed.update { it + result.data } }
        /**
         * These throw if called, which also shows the handler never removes or reorders addons in
         * these tests.
         */
        override suspend fun removeAddon(url: String) = error("unused")
        override suspend fun setAddonOrder(urls: List<String>) = error("unused")
    }

    private val repository = InstallingRepository()
    private val handler = DeepLinkHandler(repository, ApplicationProvider.getApplicationContext())

    @Test
    fun addonLinkInstallsOnceThenReportsAlreadyInstalled() = runBlocking {
        // The manifest URL arrives percent-encoded in the url parameter and comes out decoded.
        val link = DeepLinkParser.parse("sysalin://addon/install?url=https%3A%2F%2Faddon.test%2Fmanifest.json")
        assertEquals(AppDeepLink.AddonInstall("https://addon.test/manifest.json"), link)

        val first = handler.installAddon((link as AppDeepLink.AddonInstall).manifestUrl)
        // The same manifest with a trailing slash must count as the addon already installed.
        val again = handler.installAddon("https://addon.test/manifest.json/")

        assertTrue(first.success)
        assertEquals("Demo installed", first.message)
        assertEquals("Demo is already installed", again.message)
        assertEquals(1, repository.installed.value.size)
    }

    @Test
    fun failedInstallKeepsNothingAndSaysWhy() = runBlocking {
        val result = handler.installAddon("https://down/manifest.json")
        assertFalse(result.success)
        // The repository's error text is appended after a fixed prefix.
        assertEquals("Could not install the addon: Unable to resolve host", result.message)
        assertTrue(repository.installed.value.isEmpty())
    }

    @Test
    fun partyInviteLinksGiveTheNormalizedCodeAndBadCodesNothing() {
        // Lowercase letters are upper-cased and the hyphen dropped, so "abc-234" becomes ABC234.
        assertEquals(AppDeepLink.PartyInvite("ABC234"), DeepLinkParser.parse("sysalin://party/abc-234"))
        // An https link whose path is party/<code> is accepted as well as the sysalin scheme.
        assertEquals(AppDeepLink.PartyInvite("XYZ789"), DeepLinkParser.parse("https://watch.example/party/XYZ789"))
        // 1 and O are not in the party alphabet: "AB1O23" normalizes to four characters.
        assertNull(DeepLinkParser.parse("sysalin://party/AB1O23"))
        assertNull(DeepLinkParser.parse("sysalin://addon/install?url=file%3A%2F%2F%2Fsdcard%2Fx.json"))
    }
}
