/*
 * Checks InnertubeParser.parseSearchPage on a music search response with a card shelf and a music
 * shelf. It also checks distinctBy with YtMusicRepository.identityKey, which should leave one top
 * track, one track and one artist. The card shelf gives the top result v1. The shelf lists v1
 * again, then v2, then an artist row, and ends with a continuation token.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.BrowseType
import com.vellenix.plus.music.data.model.SearchResult
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class InnertubeSearchParseTest {

    /**
     * Builds a runs array of plain text runs: runs("a", "b") gives [{"text":"a"},{"text":"b"}].
     */
    private fun runs(vararg parts: String) = parts.joinToString(",", "[", "]") { "{\"text\":\"$it\"}" }

    /**
     * A text run that links to a browse page, as artist and album names do.
     */
    private fun artistRun(name: String, id: String) =
        "{\"text\":\"$name\",\"navigationEndpoint\":{\"browseEndpoint\":{\"browseId\":\"$id\"}}}"

    /**
     * The second flex column holds the type, the artist link, the album link (an MPREb_ browse id)
     * and the duration, separated by " • " runs. The thumbnails go small then large.
     */
    private fun songRow(videoId: String, title: String) = """
        {"musicResponsiveListItemRenderer":{
          "thumbnail":{"musicThumbnailRenderer":{"thumbnail":{"thumbnails":[{"url":"s.jpg"},{"url":"l.jpg"}]}}},
          "playlistItemData":{"videoId":"$videoId"},
          "flexColumns":[
            {"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":${runs(title)}}}},
            {"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":[{"text":"Música"},{"text":" • "},
              ${artistRun("Ana Lua", "UCana")},{"text":" • "},
              {"text":"Mar","navigationEndpoint":{"browseEndpoint":{"browseId":"MPREb_mar"}}},{"text":" • "},{"text":"3:41"}]}}}
          ]}}
    """

    private val response = """
        {"contents":{"tabbedSearchResultsRenderer":{"tabs":[{"tabRenderer":{"content":{"sectionListRenderer":{"contents":[
          {"musicCardShelfRenderer":{
            "title":{"runs":[{"text":"Onda","navigationEndpoint":{"watchEndpoint":{"videoId":"v1"}}}]},
            "subtitle":{"runs":[{"text":"Música"},{"text":" • "},${artistRun("Ana Lua", "UCana")},{"text":" • "},{"text":"3:41"}]}}},
          {"musicShelfRenderer":{
            "contents":[
              ${songRow("v1", "Onda")},
              ${songRow("v2", "Maré")},
              {"musicResponsiveListItemRenderer":{
                "navigationEndpoint":{"browseEndpoint":{"browseId":"UCana"}},
                "flexColumns":[
                  {"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":${runs("Ana Lua")}}}},
                  {"musicResponsiveListItemFlexColumnRenderer":{"text":{"runs":${runs("Artista", " • ", "1 mi de inscritos")}}}}]}}
            ],
            "continuations":[{"nextContinuationData":{"continuation":"NEXT"}}]}}
        ]}}}}]}}}
    """

    @Test
    fun searchResponseBecomesTopTrackTracksAndArtist_withRepeatsDropped() {
        val page = InnertubeParser.parseSearchPage(Json.parseToJsonElement(response).jsonObject)
        // The shelf's repeat of v1 must share the top track's identity key; otherwise four rows
        // would remain.
        val rows = page.rows.distinctBy(YtMusicRepository::identityKey)

        // This token is read from the shelf's nextContinuationData.
        assertEquals("NEXT", page.continuation)
        assertEquals(3, rows.size)
        val top = (rows[0] as SearchResult.TopTrack).song
        assertEquals("v1" to "Ana Lua", top.videoId to top.artist)
        val track = (rows[1] as SearchResult.Track).song
        assertEquals("Maré", track.title)
        assertEquals("Ana Lua", track.artist)
        assertEquals("UCana", track.artistId)
        assertEquals("MPREb_mar" to "Mar", track.albumId to track.albumName)
        assertEquals("3:41", track.durationText)
        // The last, larger thumbnail of the list is expected rather than the first.
        assertEquals("l.jpg", track.thumbnailUrl)
        assertFalse(track.isVideo)
        // The shelf row that navigates to UCana is expected to become an ARTIST browse item, not a
        // track.
        val artist = (rows[2] as SearchResult.Browse).item
        assertEquals(BrowseType.ARTIST, artist.type)
        assertEquals("UCana", artist.browseId)
    }
}
