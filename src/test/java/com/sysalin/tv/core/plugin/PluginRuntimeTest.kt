/*
 * Runs JS scraper code through PluginRuntime.executePlugin against a loopback page and checks the
 * streams it returns. The first test shows the script's inputs arriving: tmdb id, type, season and
 * episode as arguments, SCRAPER_SETTINGS from the settings map, and SCRAPER_ID from the id
 * argument. The second test shows that a thrown error fails the whole run and that an entry
 * without a url is dropped.
 */
package com.sysalin.tv.core.plugin

import com.sysalin.tv.testutil.LoopbackServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.ext.junit.runners.AndroidJUnit4

// Robolectric: kotlinx.coroutines probes android.os.Build when an exception crosses a coroutine, which
// outside the sandbox would leave that class broken for the Robolectric tests after it.
@RunWith(AndroidJUnit4::class)
class PluginRuntimeTest {

    /**
     * ${'$'} yields the literal $ the script uses as its cheerio handle; the :contains('HD')
     * selector keeps only the HD link.
     */
    private val scraper = """
        async function getStreams(tmdbId, mediaType, season, episode) {
            const res = await fetch(SCRAPER_SETTINGS.base + "/tv/" + tmdbId + "?s=" + season + "&e=" + episode);
            if (!res.ok) return [];
            const ${'$'} = cheerio.load(await res.text());
            const out = [];
            ${'$'}("a.source:contains('HD')").each(function (i, el) {
                out.push({ name: SCRAPER_ID, title: ${'$'}(this).text(), url: ${'$'}(el).attr("href"),
                    quality: new URL(${'$'}(el).attr("href")).hostname });
            });
            return out;
        }
        module.exports = { getStreams };
    """.trimIndent()

    @Test
    fun jsScraperFetchesParsesAndReturnsStreams() = LoopbackServer { exchange ->
        val query = exchange.requestURI.query
        200 to """<ul><li><a class="source" href="https://cdn.one/${exchange.requestURI.path.substringAfterLast('/')}.m3u8?$query">HD One</a></li>
            <li><a class="source" href="https://cdn.two/x.mp4">SD Two</a></li></ul>"""
    }.use { server ->
        val results = runBlocking {
            PluginRuntime().executePlugin(scraper, "1399", "tv", 1, 2, "repo:demo", mapOf("base" to server.url))
        }
        assertEquals(1, results.size)
        assertEquals("HD One", results[0].title)
        assertEquals("https://cdn.one/1399.m3u8?s=1&e=2", results[0].url)
        assertEquals("repo:demo", results[0].name)
        assertEquals("cdn.one", results[0].quality)
    }

    @Test
    fun scraperThatThrowsFailsTheRunAndAnswerWithoutUrlIsDropped() {
        // runCatching wraps runBlocking because the script's error reaches the caller as an
        // exception.
        val failed = runCatching {
            runBlocking { PluginRuntime().executePlugin("function getStreams() { throw new Error('boom'); }", "1", "movie", null, null, "x", emptyMap()) }
        }
        assertTrue(failed.isFailure)
        val results = runBlocking {
            PluginRuntime().executePlugin("function getStreams() { return [{ title: 'no url' }, { url: 'http://a/b', headers: null }]; }", "1", "movie", null, null, "x", emptyMap())
        }
        // The entry without a url is dropped, and the one with a null headers value is kept.
        assertEquals(listOf("http://a/b"), results.map { it.url })
    }
}
