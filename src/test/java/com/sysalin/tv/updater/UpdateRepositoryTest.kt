/*
 * Tests UpdateRepository.getLatestUpdate through GitHubReleaseApi, served by a loopback server
 * with hand-built release JSON. Each channel picks its release from the same list. A list with
 * nothing installable and an HTTP error both come back as failed Results rather than thrown
 * exceptions.
 */
package com.sysalin.tv.updater

import com.squareup.moshi.Moshi
import com.sysalin.tv.data.remote.api.GitHubReleaseApi
import com.sysalin.tv.testutil.LoopbackServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

// Robolectric: kotlinx.coroutines probes android.os.Build when an exception crosses a coroutine, which
// outside the sandbox would leave that class broken for the Robolectric tests after it.
@RunWith(AndroidJUnit4::class)
class UpdateRepositoryTest {

    /**
     * With apk false, the release carries only a checksums asset with no size, so it has nothing
     * to install.
     */
    private fun release(tag: String, prerelease: Boolean = false, draft: Boolean = false, apk: Boolean = true) = """
        {"tag_name":"$tag","name":"Sysalin $tag","body":"notes $tag","draft":$draft,"prerelease":$prerelease,
         "html_url":"https://releases.test/$tag",
         "assets":[${if (apk) """{"name":"sysalin-$tag.apk","browser_download_url":"https://dl.test/$tag.apk","size":1234}""" else """{"name":"checksums.txt","browser_download_url":"https://dl.test/sums"}"""}]}
    """.trimIndent()

    /**
     * Serves body with the given status at the releases path and 404 elsewhere. It runs block
     * against a repository built on that server and closes the server once block returns.
     */
    private fun <T> withReleases(status: Int, body: String, block: suspend (UpdateRepository) -> T): T =
        LoopbackServer { exchange ->
            if (exchange.requestURI.path.endsWith("/releases")) status to body else 404 to ""
        }.use { server ->
            val api = Retrofit.Builder()
                .baseUrl(server.url + "/repos/owner/app/")
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                .build()
                .create(GitHubReleaseApi::class.java)
            runBlocking { block(UpdateRepository(api)) }
        }

    @Test
    fun picksTheHighestVersionTheChannelAllows() {
        // Five releases: a beta prerelease, a draft 1.2.9, 1.1.0, 1.2.0, and 1.2.1 without an APK.
        // Stable skips the prerelease, the draft and the APK-less release, which leaves 1.2.0 as
        // the highest. Beta admits the prerelease, so 1.3.0-beta.1 wins.
        val releases = "[" + listOf(
            release("v1.3.0-beta.1", prerelease = true),
            release("v1.2.9", draft = true),
            release("v1.1.0"),
            release("v1.2.0"),
            release("v1.2.1", apk = false),
        ).joinToString(",") + "]"
        val (stable, beta) = withReleases(200, releases) { repo ->
            repo.getLatestUpdate(UpdateChannel.STABLE).getOrThrow() to repo.getLatestUpdate(UpdateChannel.BETA).getOrThrow()
        }
        assertEquals("v1.2.0", stable.tag)
        assertEquals("https://dl.test/v1.2.0.apk", stable.assetUrl)
        // The size comes from the asset's size field, 1234, as a Long.
        assertEquals(1234L, stable.assetSizeBytes)
        assertEquals("v1.3.0-beta.1", beta.tag)
        // The job installs only what is newer than the running 1.1.2.
        assertTrue(VersionUtils.isRemoteNewer(stable.tag, "1.1.2"))
        assertEquals(false, VersionUtils.isRemoteNewer("v1.1.0", "1.1.2"))
    }

    @Test
    fun noInstallableReleaseAndServerErrorsAreFailures() {
        // A list whose only release lacks an APK fails with NoEligibleUpdateException. A 503 fails
        // with an HttpException that keeps the code.
        val none = withReleases(200, "[" + release("v2.0.0", apk = false) + "]") { it.getLatestUpdate(UpdateChannel.STABLE) }
        assertTrue(none.exceptionOrNull() is NoEligibleUpdateException)
        val down = withReleases(503, "{}") { it.getLatestUpdate(UpdateChannel.STABLE) }
        assertEquals(503, (down.exceptionOrNull() as HttpException).code())
    }
}
