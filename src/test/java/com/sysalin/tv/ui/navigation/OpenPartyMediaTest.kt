/*
 * Checks partyMediaRoute: an IPTV series, even one carrying an episode videoId, opens the detail
 * route for the series id and type, while an addon movie opens a route that starts with "stream".
 */
package com.sysalin.tv.ui.navigation

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.party.PartyMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OpenPartyMediaTest {
    @Test
    fun anIptvTitleOpensItsDetailsAndAnAddonTitleItsStreams() {
        val iptv = PartyMedia("series", "xtream:ab12:series:301", "series", videoId = "xtream:ab12:series:301:episode:9001")
        assertEquals(Screen.Detail.createRoute("xtream:ab12:series:301", "series"), partyMediaRoute(iptv))
        assertTrue(partyMediaRoute(PartyMedia("movie", "tt1", "movie", title = "Film")).startsWith("stream"))
    }
}
