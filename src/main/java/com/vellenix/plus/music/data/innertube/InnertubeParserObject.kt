/*
 * Turns InnerTube JSON answers into the app's music model without relying on fixed paths. Most
 * readers locate renderer objects by key anywhere in the tree with findFirst or findAll, then read
 * fields through lookups chained on nullable results. Subtitles and bylines are lists of text
 * runs: small helpers at the end join them, pick artists by channel id, spot durations and choose
 * thumbnails, and the song, card and shelf builders combine these helpers. Nothing is cached, and
 * each call reads only its argument.
 */
package com.vellenix.plus.music.data.innertube

import com.vellenix.plus.music.auth.normalizeDataSyncId
import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.model.Account
import com.vellenix.plus.music.data.model.AccountChannel
import com.vellenix.plus.music.data.model.ArtistPage
import com.vellenix.plus.music.data.model.ArtistRef
import com.vellenix.plus.music.data.model.BrowseItem
import com.vellenix.plus.music.data.model.BrowseType
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.LibraryState
import com.vellenix.plus.music.data.model.MoodGenre
import com.vellenix.plus.music.data.model.MoodGenreSection
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.SongMenu
import com.vellenix.plus.music.data.model.SubscriptionState
import com.vellenix.plus.music.data.model.UserPlaylist
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.longOrNull

/** Reads YouTube Music InnerTube responses into the music model. */
object InnertubeParser {

    /**
     * This separator is used both to join parts in header and to split them in artistFromSubtitle,
     * so both sides depend on the same spacing around the dot.
     */
    private const val SEPARATOR = " • "
    /**
     * A duration is digits followed by one or more colon groups of two digits. So 3:45 and 1:02:03
     * match, while 45 and 3:4 do not.
     */
    private val DURATION = Regex("""^\d+(:\d{2})+$""")

    /** Subtitle parts naming the kind of item rather than who made it. */
    private val KIND_LABELS = setOf(
        "song", "música", "video", "vídeo", "single", "ep", "album", "álbum",
        "playlist", "artist", "artista", "episode", "episódio",
    )

    // ---- home and shelves ---------------------------------------------------

    fun parseHome(json: JsonObject): List<HomeShelf> =
        (json.findFirst("sectionListRenderer") ?: json).let { shelvesIn(it) }

    /**
     * Continuation answers carry their shelves under sectionListContinuation; when that key is
     * missing, the result is an empty list rather than null.
     */
    fun parseHomeContinuation(json: JsonObject): List<HomeShelf> =
        json.findFirst("sectionListContinuation")?.let { shelvesIn(it) }.orEmpty()

    /** The token of the next page, from either continuation form the server uses. */
    fun continuationToken(json: JsonObject): String? =
        json.findFirst("nextContinuationData").getString("continuation")
            ?: json.findFirst("continuationCommand").getString("token")

    /**
     * Every grid in the answer becomes a section. Buttons without a browse id are skipped, and a
     * grid left with no buttons is dropped, so there can be fewer sections than grids.
     */
    fun parseMoodAndGenres(json: JsonObject): List<MoodGenreSection> =
        json.findAll("gridRenderer").mapNotNull { grid ->
            val title = grid.getObject("header").getObject("gridHeaderRenderer").getObject("title").runs()
            val items = grid.getArray("items").orEmpty().mapNotNull { element ->
                val button = element.getObject("musicNavigationButtonRenderer") ?: return@mapNotNull null
                val endpoint = button.getObject("clickCommand").getObject("browseEndpoint")
                val browseId = endpoint.getString("browseId") ?: return@mapNotNull null
                MoodGenre(
                    title = button.getObject("buttonText").runs(),
                    browseId = browseId,
                    params = endpoint.getString("params"),
                    stripeColor = (button.getObject("solid")?.get("leftStripeColor") as? JsonPrimitive)?.longOrNull,
                )
            }
            if (items.isEmpty()) null else MoodGenreSection(title, items)
        }

    /**
     * Matches are not searched inside, so a list row nested in a matched card is not counted
     * twice. Cards with neither a browse id nor a video id are dropped.
     */
    fun parseLibraryItems(json: JsonObject): List<ShelfItem> =
        json.findAll("musicTwoRowItemRenderer", "musicResponsiveListItemRenderer").mapNotNull { shelfItem(it) }
            .filter { it.browseId != null || it.videoId != null }

    /**
     * Only items whose browse id starts with VL count as playlists, and the playlist id is that
     * browse id without the prefix: VLabc gives abc.
     */
    fun parseUserPlaylists(items: List<ShelfItem>): List<UserPlaylist> =
        items.mapNotNull { item ->
            val browseId = item.browseId?.takeIf { it.startsWith("VL") } ?: return@mapNotNull null
            UserPlaylist(browseId.removePrefix("VL"), item.title, item.thumbnailUrl)
        }

    // ---- songs, pages and the watch queue -----------------------------------

    /** The first playlist shelf's songs and continuation, or null when the response has none. */
    fun parsePlaylistShelf(json: JsonObject): YtMusicRepository.SongPage? {
        // findFirst takes the shallowest match and, within one object, prefers the earlier key.
        // Continuation answers that lack all three keys fall back to
        // appendContinuationItemsAction.
        val shelf = json.findFirst("musicPlaylistShelfRenderer", "musicPlaylistShelfContinuation", "musicShelfRenderer")
            ?: json.findFirst("appendContinuationItemsAction")
            ?: return null
        // The token is searched for inside the shelf only, so tokens elsewhere on the page are not
        // picked up.
        return YtMusicRepository.SongPage(songsIn(shelf), continuationToken(shelf))
    }

    /** Songs of every list row in the response, in order. */
    internal fun songsIn(json: JsonElement, preferVideo: Boolean = false): List<Song> =
        json.findAll("musicResponsiveListItemRenderer").mapNotNull { song(it, preferVideo) }

    /** The page header: title, subtitle and artwork. */
    internal fun header(json: JsonObject): YtMusicRepository.Header? {
        // Uses the first of the four header forms found depth-first; a page with none of them has
        // no header.
        val header = json.findFirst(
            "musicResponsiveHeaderRenderer", "musicDetailHeaderRenderer",
            "musicImmersiveHeaderRenderer", "musicVisualHeaderRenderer",
        ) ?: return null
        // A blank title discards the whole header, and ifBlank returns null from the function.
        val title = header.getObject("title").runs().ifBlank { return null }
        // The strapline and subtitle texts are joined with the separator, skipping blanks.
        // Strapline Foo and subtitle Álbum • 10 faixas give Foo • Álbum • 10 faixas, and two
        // blanks give a null subtitle.
        val subtitle = listOf(header.getObject("straplineTextOne").runs(), header.getObject("subtitle").runs())
            .filter { it.isNotBlank() }.joinToString(SEPARATOR)
        return YtMusicRepository.Header(title, subtitle.ifBlank { null }, thumbnail(header))
    }

    internal fun description(json: JsonObject): String? =
        json.findFirst("musicDescriptionShelfRenderer").getObject("description").runs().ifBlank { null }

    /**
     * Queue songs come from every playlist panel in document order; panelSong drops panels that
     * have no video id.
     */
    fun parseWatchQueue(json: JsonObject): List<Song> =
        json.findAll("playlistPanelVideoRenderer").mapNotNull { panelSong(it) }

    fun parseSongMenu(json: JsonObject, videoId: String): SongMenu? {
        // Only the panel of the requested video is read; when the queue does not contain that
        // video, the menu is null.
        val panel = json.findAll("playlistPanelVideoRenderer").firstOrNull { it.getString("videoId") == videoId }
            ?: return null
        val byline = panel.getObject("longBylineText").getArray("runs").orEmpty()
        var libraryToken: String? = null
        var inLibrary = false
        panel.findAll("toggleMenuServiceItemRenderer").forEach { item ->
            val icon = item.getObject("defaultIcon").getString("iconType") ?: return@forEach
            // Every toggle with a LIBRARY icon is read, and the last one wins. LIBRARY_ADD means
            // the song is not in the library and any other LIBRARY-prefixed icon means it is; with
            // no such toggle, the token stays null and inLibrary stays false.
            if (!icon.startsWith("LIBRARY")) return@forEach
            libraryToken = item.getObject("defaultServiceEndpoint").getObject("feedbackEndpoint").getString("feedbackToken")
            inLibrary = icon != "LIBRARY_ADD"
        }
        // albumId is the first byline run linking to a browse id that starts with MPREb, and the
        // artists are the runs linked to channels.
        return SongMenu(
            videoId = videoId,
            artists = artistRefs(byline),
            albumId = byline.firstNotNullOfOrNull { run -> run.browseId()?.takeIf { it.startsWith("MPREb") } },
            libraryToken = libraryToken,
            inLibrary = inLibrary,
        )
    }

    // ---- search ---------------------------------------------------------------

    /**
     * Rows of a search, search-continuation or typeahead response: the top-result
     * card first, then every list row. With [preferVideo] rows with a video id are
     * read as videos.
     */
    fun parseSearchPage(json: JsonObject, preferVideo: Boolean = false): YtMusicRepository.SearchPage {
        // Rows are added in two passes, cards first and list rows after, so a top result always
        // comes before the list rows of the same answer.
        val rows = ArrayList<SearchResult>()
        json.findAll("musicCardShelfRenderer").forEach { card ->
            val titleRun = card.getObject("title").getArray("runs")?.firstOrNull()
            // A card whose title run links to a watch endpoint becomes a TopTrack. Its isVideo
            // comes only from preferVideo, because no video type is read from the card.
            val videoId = titleRun.getObject("navigationEndpoint").getObject("watchEndpoint").getString("videoId")
            val subtitleRuns = card.getObject("subtitle").getArray("runs").orEmpty()
            if (videoId != null) {
                rows += SearchResult.TopTrack(
                    Song(
                        videoId = videoId,
                        title = card.getObject("title").firstRunText().orEmpty(),
                        artist = artistText(subtitleRuns),
                        thumbnailUrl = thumbnail(card),
                        durationText = subtitleRuns.durationText(),
                        isVideo = preferVideo,
                    )
                )
            } else {
                // Otherwise, the title run's browse link makes the card a browse row; a card with
                // neither link adds no row.
                val browseId = titleRun.browseId()
                if (browseId != null) rows += SearchResult.Browse(
                    BrowseItem(browseId, card.getObject("title").firstRunText().orEmpty(), subtitleRuns.text(), thumbnail(card), BrowseType.fromBrowseId(browseId))
                )
            }
        }
        json.findAll("musicResponsiveListItemRenderer").forEach { item ->
            val song = song(item, preferVideo)
            // Each list row is tried as a song first. Only rows without any video id fall back to
            // a browse row, and rows with neither id are skipped.
            if (song != null) {
                rows += SearchResult.Track(song)
                return@forEach
            }
            val browseId = item.getObject("navigationEndpoint").getObject("browseEndpoint").getString("browseId")
                ?: return@forEach
            rows += SearchResult.Browse(
                BrowseItem(browseId, column(item, 0).text(), column(item, 1).text(), thumbnail(item), BrowseType.fromBrowseId(browseId))
            )
        }
        // The continuation is taken from the first result shelf only; with no shelf, the page has
        // no continuation token.
        val shelf = json.findFirst("musicShelfRenderer", "musicShelfContinuation")
        return YtMusicRepository.SearchPage(rows, shelf?.let { continuationToken(it) })
    }

    /**
     * Typed suggestions and history suggestions come back together in document order, and blank
     * texts are dropped.
     */
    fun parseSearchSuggestions(json: JsonObject): List<String> =
        json.findAll("searchSuggestionRenderer", "historySuggestionRenderer")
            .map { it.getObject("suggestion").runs() }
            .filter { it.isNotBlank() }

    // ---- artist, library state, account -----------------------------------------

    fun parseArtistPage(json: JsonObject): ArtistPage {
        // The header may be missing; the chained lookups then give nulls, and the page keeps its
        // songs and shelves but has no name, artwork or subscription.
        val header = json.findFirst("musicImmersiveHeaderRenderer", "musicVisualHeaderRenderer")
        val subscribe = header.getObject("subscriptionButton").getObject("subscribeButtonRenderer")
        val channelId = subscribe.getString("channelId")
        val sectionList = json.findFirst("sectionListRenderer") ?: json
        // Only the first list shelf directly in the section list's contents supplies the top
        // songs; list shelves deeper in the tree are ignored.
        val songsShelf = sectionList.getArray("contents").orEmpty()
            .firstNotNullOfOrNull { it.getObject("musicShelfRenderer") }
        // The browse id for the full song list comes from the shelf's bottom button, or else from
        // the link on the shelf title's first run.
        val moreSongs = songsShelf.getObject("bottomEndpoint").getObject("browseEndpoint").getString("browseId")
            ?: songsShelf.getObject("title").getArray("runs")?.firstOrNull().browseId()
        // The description prefers the header's own text and falls back to a description shelf
        // anywhere in the answer. The subscriber count prefers the long form over the short one.
        return ArtistPage(
            songs = songsShelf?.let { songsIn(it) }.orEmpty(),
            moreSongsBrowseId = moreSongs,
            sections = sectionList.findAll("musicCarouselShelfRenderer").mapNotNull { carousel(it) },
            thumbnailUrl = header?.let { thumbnail(it) },
            name = header.getObject("title").runs().ifBlank { null },
            description = header.getObject("description").runs().ifBlank { null } ?: description(json),
            subscriberCountText = subscribe.getObject("longSubscriberCountText").runs().ifBlank { null }
                ?: subscribe.getObject("subscriberCountText").runs().ifBlank { null },
            monthlyListenerCount = header.getObject("monthlyListenerCount").runs().ifBlank { null },
            subscription = channelId?.let {
                // Only a JSON boolean true marks the channel as subscribed; a missing or
                // non-boolean value reads as false.
                SubscriptionState(it, (subscribe?.get("subscribed") as? JsonPrimitive)?.booleanOrNull == true)
            },
        )
    }

    /** True when the page is a playlist the signed-in user can edit. */
    fun parsePlaylistOwned(json: JsonObject): Boolean =
        json.findFirst("musicEditablePlaylistDetailHeaderRenderer") != null

    /** The page's playlist id and whether it is saved in the library (a "like" on the playlist). */
    fun parseLibraryState(json: JsonObject): LibraryState {
        // The playlist id is looked up in this order: a watch-playlist endpoint, then
        // audioPlaylistId, then any playlistId. When none is found, the call throws.
        val playlistId = json.findFirst("watchPlaylistEndpoint").getString("playlistId")
            ?: json.findString("audioPlaylistId")
            ?: json.findString("playlistId")
            ?: error("no playlist id on this page")
        // The playlist counts as saved only when the likeStatus string is exactly LIKE; any other
        // value, or none, reads as not saved.
        return LibraryState(playlistId, json.findString("likeStatus") == "LIKE")
    }

    fun parseAccount(json: JsonObject): Account? {
        // Returns null when the active-account header is missing or its name is blank.
        val header = json.findFirst("activeAccountHeaderRenderer") ?: return null
        val name = header.getObject("accountName").runs().ifBlank { return null }
        // When the email text is blank, the channel handle is used instead.
        val email = header.getObject("email").runs().ifBlank { header.getObject("channelHandle").runs() }
        return Account(name, email, header.getObject("accountPhoto").getArray("thumbnails").best())
    }

    /**
     * Both key forms are collected and nameless entries are skipped. pageId and dataSyncId each
     * come from the first supported token that carries them.
     */
    fun parseAccountChannels(json: JsonObject): List<AccountChannel> =
        json.findAll("accountItem", "accountItemRenderer").mapNotNull { item ->
            val name = item.getObject("accountName").runs().ifBlank { return@mapNotNull null }
            val tokens = item.getObject("serviceEndpoint").getObject("selectActiveIdentityEndpoint")
                .getArray("supportedTokens").orEmpty()
            AccountChannel(
                name = name,
                subtitle = item.getObject("accountByline").runs(),
                thumbnailUrl = item.getObject("accountPhoto").getArray("thumbnails").best(),
                pageId = tokens.firstNotNullOfOrNull { it.getObject("pageIdToken").getString("pageId") },
                dataSyncId = normalizeDataSyncId(
                    tokens.firstNotNullOfOrNull { it.getObject("datasyncIdToken").getString("datasyncIdToken") }
                ),
                activeOnWeb = (item["isSelected"] as? JsonPrimitive)?.booleanOrNull == true,
            )
        }

    /** The maker named in a card subtitle such as "Song • Artist • 2024": the first part that is not a kind label, count or date. */
    fun artistFromSubtitle(subtitle: String): String =
        subtitle.split(SEPARATOR).map { it.trim() }
            .firstOrNull { part -> part.isNotEmpty() && part.lowercase() !in KIND_LABELS && !part.first().isDigit() }
            ?: subtitle

    // ---- pieces ---------------------------------------------------------------

    private fun shelvesIn(container: JsonElement): List<HomeShelf> =
        container.getArray("contents").orEmpty().mapNotNull { section ->
            section.getObject("musicCarouselShelfRenderer")?.let { return@mapNotNull carousel(it) }
            // Each section is checked against the renderer kinds in this order, and the first kind
            // present decides. An empty carousel returns null from the whole lambda, so the
            // section is dropped rather than tried as the next kind.
            section.getObject("musicImmersiveCarouselShelfRenderer")?.let { return@mapNotNull carousel(it) }
            section.getObject("gridRenderer")?.let { grid ->
                val title = grid.getObject("header").getObject("gridHeaderRenderer").getObject("title").runs()
                // Grids keep only two-row items and list shelves keep only list rows; a grid or
                // shelf left with no items is dropped.
                val items = grid.getArray("items").orEmpty().mapNotNull { it.getObject("musicTwoRowItemRenderer")?.let(::shelfItem) }
                return@mapNotNull if (items.isEmpty()) null else HomeShelf(title, items)
            }
            section.getObject("musicShelfRenderer")?.let { shelf ->
                val items = shelf.getArray("contents").orEmpty()
                    .mapNotNull { it.getObject("musicResponsiveListItemRenderer")?.let(::shelfItem) }
                return@mapNotNull if (items.isEmpty()) null else HomeShelf(shelf.getObject("title").runs(), items)
            }
            // Sections of any other kind are dropped.
            null
        }

    private fun carousel(shelf: JsonObject): HomeShelf? {
        // A carousel uses either the basic header or the immersive header, whichever is present.
        val header = shelf.getObject("header").let {
            it.getObject("musicCarouselShelfBasicHeaderRenderer") ?: it.getObject("musicImmersiveCarouselShelfBasicHeaderRenderer")
        }
        val items = shelf.getArray("contents").orEmpty().mapNotNull { element ->
            (element.getObject("musicTwoRowItemRenderer") ?: element.getObject("musicResponsiveListItemRenderer"))
                ?.let(::shelfItem)
        }
        // A carousel with no usable cards yields no shelf.
        if (items.isEmpty()) return null
        // The see-more target is the header's button, or else the link on the first title run; its
        // browse id and params lead to the shelf's full page.
        val more = header.getObject("moreContentButton").getObject("buttonRenderer")
            .getObject("navigationEndpoint").getObject("browseEndpoint")
            ?: header.getObject("title").getArray("runs")?.firstOrNull()
                .getObject("navigationEndpoint").getObject("browseEndpoint")
        return HomeShelf(
            title = header.getObject("title").runs(),
            items = items,
            subtitle = header.getObject("strapline").runs().ifBlank { null },
            moreBrowseId = more.getString("browseId"),
            moreParams = more.getString("params"),
        )
    }

    /** A card from a two-row item or a list row. */
    private fun shelfItem(item: JsonObject): ShelfItem? {
        // Two-row items have a title key and list rows do not, so that key decides where the title
        // and subtitle are read from. A blank title drops the card.
        val twoRow = item.containsKey("title")
        val title = if (twoRow) item.getObject("title").runs() else column(item, 0).text()
        if (title.isBlank()) return null
        val subtitle = if (twoRow) item.getObject("subtitle").runs() else column(item, 1).text()
        val endpoint = item.getObject("navigationEndpoint")
        val videoId = endpoint.getObject("watchEndpoint").getString("videoId")
            ?: item.getObject("playlistItemData").getString("videoId")
        // A watch-playlist id becomes a browse id by adding VL in front, the same form that
        // parseUserPlaylists strips.
        val browseId = endpoint.getObject("browseEndpoint").getString("browseId")
            ?: endpoint.getObject("watchPlaylistEndpoint").getString("playlistId")?.let { "VL$it" }
        return ShelfItem(title, subtitle, thumbnail(item), videoId, browseId)
    }

    /** A song from a list row, or null when the row has no video id. */
    private fun song(item: JsonObject, preferVideo: Boolean): Song? {
        val titleRun = column(item, 0)?.firstOrNull()
        val watch = titleRun.getObject("navigationEndpoint").getObject("watchEndpoint")
        // The video id is looked up in the row's playlist data, then in the title's watch link,
        // then in any play button; a row with none of these is not a song.
        val videoId = item.getObject("playlistItemData").getString("videoId")
            ?: watch.getString("videoId")
            ?: item.findFirst("playNavigationEndpoint").getObject("watchEndpoint").getString("videoId")
            ?: return null
        val byline = column(item, 1).orEmpty()
        val videoType = watch.findString("musicVideoType")
        val album = byline.firstOrNull { it.browseId()?.startsWith("MPREb") == true }
        // The text of the first fixed column is taken as the duration; when it is blank, the last
        // duration-shaped byline run is used instead.
        val fixed = item.getArray("fixedColumns")?.firstOrNull()
            .getObject("musicResponsiveListItemFixedColumnRenderer").getObject("text").runs()
        // isVideo is true with preferVideo, or when the video type is anything other than
        // MUSIC_VIDEO_TYPE_ATV. setVideoId comes from playlistSetVideoId, and songsPaged dedupes
        // by it ahead of videoId, so two entries of the same video both survive.
        return Song(
            videoId = videoId,
            title = column(item, 0).text(),
            artist = artistText(byline),
            thumbnailUrl = thumbnail(item),
            durationText = fixed.ifBlank { null } ?: byline.durationText(),
            artistId = artistRefs(byline).firstOrNull()?.browseId,
            albumId = album.browseId(),
            albumName = album.getString("text"),
            isVideo = preferVideo || (videoType != null && videoType != "MUSIC_VIDEO_TYPE_ATV"),
            setVideoId = item.getObject("playlistItemData").getString("playlistSetVideoId"),
        )
    }

    private fun panelSong(panel: JsonObject): Song? {
        val videoId = panel.getString("videoId") ?: return null
        val byline = panel.getObject("longBylineText").getArray("runs").orEmpty()
        val album = byline.firstOrNull { it.browseId()?.startsWith("MPREb") == true }
        // When the long byline yields no artist, the short byline is used. A panel with no video
        // type is not marked as a video.
        return Song(
            videoId = videoId,
            title = panel.getObject("title").runs(),
            artist = artistText(byline).ifBlank { panel.getObject("shortBylineText").runs() },
            thumbnailUrl = panel.getObject("thumbnail").getArray("thumbnails").best(),
            durationText = panel.getObject("lengthText").runs().ifBlank { null },
            artistId = artistRefs(byline).firstOrNull()?.browseId,
            albumId = album.browseId(),
            albumName = album.getString("text"),
            isVideo = panel.findString("musicVideoType")?.let { it != "MUSIC_VIDEO_TYPE_ATV" } ?: false,
        )
    }

    /** Runs of a list row's flex column [index]. */
    private fun column(item: JsonObject, index: Int): JsonArray? =
        item.getArray("flexColumns")?.getOrNull(index)
            .getObject("musicResponsiveListItemFlexColumnRenderer").getObject("text").getArray("runs")

    /**
     * The first musicThumbnailRenderer found anywhere in the item wins, or else the item's own
     * thumbnail. The thumbnails list may sit one level down or directly under that object.
     */
    private fun thumbnail(item: JsonObject): String? =
        (item.findFirst("musicThumbnailRenderer") ?: item.getObject("thumbnail"))
            .let { it.getObject("thumbnail").getArray("thumbnails") ?: it.getArray("thumbnails") }
            .best()

    /** Artists linked in a byline (runs whose browse id is a channel). */
    private fun artistRefs(runs: List<JsonElement>): List<ArtistRef> =
        runs.mapNotNull { run ->
            val id = run.browseId()?.takeIf { it.startsWith("UC") } ?: return@mapNotNull null
            // Only runs whose browse id starts with UC count as artists; a run without text gives
            // an empty name.
            ArtistRef(run.getString("text").orEmpty(), id)
        }

    /** The linked artists joined as the byline shows them, else the first plain part of the byline. */
    private fun artistText(runs: List<JsonElement>): String {
        val refs = artistRefs(runs)
        if (refs.isNotEmpty()) return refs.joinToString(", ") { it.name }
        // Without linked artists, the joined byline goes through artistFromSubtitle. For example,
        // Song • Foo • 3:45 skips the song label and gives Foo. A byline of just 3:45 matches no
        // part, so the whole text 3:45 comes back, and the duration check turns it into an empty
        // string.
        return artistFromSubtitle(runs.text()).takeUnless { DURATION.matches(it) }.orEmpty()
    }

    /**
     * The last duration-shaped run wins, so Foo • Bar • 3:45 gives 3:45; with no such run, the
     * result is null.
     */
    private fun List<JsonElement>.durationText(): String? =
        map { it.getString("text").orEmpty().trim() }.lastOrNull { DURATION.matches(it) }

    /**
     * Run texts are concatenated with no separator added, and null runs give an empty string.
     */
    private fun List<JsonElement>?.text(): String = this?.joinToString("") { it.getString("text").orEmpty() }.orEmpty()

    private fun JsonElement?.browseId(): String? =
        getObject("navigationEndpoint").getObject("browseEndpoint").getString("browseId")

    /** The first object stored under any of [keys], searching depth-first. */
    private fun JsonElement?.findFirst(vararg keys: String): JsonObject? = when (this) {
        is JsonObject -> keys.firstNotNullOfOrNull { get(it) as? JsonObject }
            ?: values.firstNotNullOfOrNull { it.findFirst(*keys) }
        is JsonArray -> firstNotNullOfOrNull { it.findFirst(*keys) }
        else -> null
    }

    /** Every object stored under any of [keys], in document order, without looking inside a match. */
    private fun JsonElement?.findAll(vararg keys: String): List<JsonObject> {
        val found = ArrayList<JsonObject>()
        fun walk(element: JsonElement?) {
            when (element) {
                is JsonObject -> for ((key, value) in element) {
                    // A matching key that holds an object is collected and not searched further. A
                    // matching key that holds any other value is walked like an ordinary entry.
                    if (key in keys && value is JsonObject) found += value else walk(value)
                }
                is JsonArray -> element.forEach { walk(it) }
                else -> Unit
            }
        }
        // The walk is pre-order, visiting objects in key order and arrays in index order, which
        // gives the document order the callers rely on.
        walk(this)
        return found
    }
}
