package com.sysalin.tv.ui.screens.player.autosync

import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.Mp4Box
import androidx.media3.extractor.GaplessInfoHolder
import androidx.media3.extractor.mp4.BoxParser
import androidx.media3.extractor.mp4.Track
import com.google.common.base.Function
import com.sysalin.tv.ui.screens.player.SubtitleSyncCue
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.Request

/**
 * Reads the subtitle timelines a video carries without downloading it: a Matroska/WebM file indexes
 * every subtitle block in its Cues element (time and, from mkvmerge, duration), so the header, the
 * track list and that index, fetched by HTTP range requests within a time and byte budget, give
 * each embedded subtitle track's cue times. Results are cached per source URL and headers.
 */
object EmbeddedSubtitleTimelineLoader {

    private const val ID_EBML = 0x1A45DFA3L
    private const val ID_SEGMENT = 0x18538067L
    private const val ID_SEEK_HEAD = 0x114D9B74L
    private const val ID_SEEK = 0x4DBBL
    private const val ID_SEEK_ID = 0x53ABL
    private const val ID_SEEK_POSITION = 0x53ACL
    private const val ID_INFO = 0x1549A966L
    private const val ID_TIMECODE_SCALE = 0x2AD7B1L
    private const val ID_TRACKS = 0x1654AE6BL
    private const val ID_TRACK_ENTRY = 0xAEL
    private const val ID_TRACK_NUMBER = 0xD7L
    private const val ID_TRACK_TYPE = 0x83L
    private const val ID_CODEC_ID = 0x86L
    private const val ID_LANGUAGE = 0x22B59CL
    private const val ID_LANGUAGE_IETF = 0x22B59DL
    private const val ID_NAME = 0x536EL
    private const val ID_FLAG_FORCED = 0x55AAL
    private const val ID_CUES = 0x1C53BB6BL
    private const val ID_CUE_POINT = 0xBBL
    private const val ID_CUE_TIME = 0xB3L
    private const val ID_CUE_TRACK_POSITIONS = 0xB7L
    private const val ID_CUE_TRACK = 0xF7L
    private const val ID_CUE_DURATION = 0xB2L
    private const val ID_CLUSTER = 0x1F43B675L
    private const val TRACK_TYPE_SUBTITLE = 0x11

    private const val HEAD_BYTES = 256 * 1024
    private const val TIME_BUDGET_MS = 20_000L
    private const val BYTE_BUDGET = 16L * 1024 * 1024
    private const val DEFAULT_TIMECODE_SCALE_NS = 1_000_000L

    // A cue with no stored duration lasts until the next one, at most this long.
    private const val MAX_IMPLIED_DURATION_MS = 4_000L

    private val cache = ConcurrentHashMap<String, IndexedEmbeddedTimeline>()

    /** One EBML element: where it starts in the file, where its data starts, its data size (-1: unknown). */
    data class EbmlElement(val id: Long, val offset: Long, val dataOffset: Long, val size: Long) {
        val end: Long get() = if (size < 0) Long.MAX_VALUE else dataOffset + size
    }

    /** A subtitle block found in the index, before it becomes a cue of its track. */
    data class PendingIndexedCue(val trackNumber: Long, val startTimeMs: Long, val durationMs: Long?)

    data class ContentRange(val start: Long, val end: Long, val total: Long?)

    /** Bytes of one range request and the file's total size when the server told it. */
    class RangeResponse(val bytes: ByteArray, val total: Long?)

    /** Time and byte budget shared by the range requests of one load. */
    class RangeStats(
        private val budgetMs: Long = TIME_BUDGET_MS,
        private val byteBudget: Long = BYTE_BUDGET,
    ) {
        private val startedAtMs = System.currentTimeMillis()
        var bytesDownloaded: Long = 0L

        fun remainingBudgetMs(): Long = budgetMs - (System.currentTimeMillis() - startedAtMs)

        fun remainingByteBudget(): Long = byteBudget - bytesDownloaded
    }

    private class SubtitleTrackInfo(
        val number: Long,
        val codecId: String?,
        val language: String?,
        val name: String?,
        val forced: Boolean,
    )

    /** The embedded subtitle timelines of [sourceUrl], from the cache when it was read before. */
    suspend fun load(sourceUrl: String, sourceHeaders: Map<String, String>): IndexedEmbeddedTimeline {
        val key = sourceUrl + "\n" + sourceHeaders.entries.sortedWith(StableHeaderIdentitySortedBy())
            .joinToString("\n") { "${it.key}:${it.value}" }
        cache[key]?.let { return it }
        return loadAndCacheLoaded(sourceUrl, sourceHeaders).also { cache[key] = it }
    }

    /** "bytes START-END/TOTAL" (TOTAL may be "*"); null when the header is missing or malformed. */
    fun parseContentRange(header: String?): ContentRange? {
        val match = Regex("""^\s*bytes\s+(\d+)-(\d+)/(\d+|\*)\s*$""", RegexOption.IGNORE_CASE)
            .matchEntire(header ?: return null) ?: return null
        return ContentRange(
            match.groupValues[1].toLong(),
            match.groupValues[2].toLong(),
            match.groupValues[3].toLongOrNull(),
        )
    }

    /**
     * Reads the Matroska header, track list and cue index of [sourceUrl]; an MP4 file (ftyp) is
     * read from its movie box instead, whose text tracks' sample tables hold every cue's time. A
     * source that is neither, or not HTTP, has no embedded timeline; a failed request throws.
     */
    suspend fun loadMatroskaCueIndex(sourceUrl: String, sourceHeaders: Map<String, String>): IndexedEmbeddedTimeline {
        val empty = IndexedEmbeddedTimeline(sourceUrl, emptyList())
        if (!sourceUrl.startsWith("http://", ignoreCase = true) && !sourceUrl.startsWith("https://", ignoreCase = true)) {
            return empty
        }
        val stats = RangeStats()
        val head = fetchRange(sourceUrl, sourceHeaders, 0L, HEAD_BYTES, stats, requirePartialContent = false, requireExactLength = false)
            ?: throw IOException("Embedded index: no response for the file head")
        if (head.bytes.size >= 8 && String(head.bytes, 4, 4, Charsets.ISO_8859_1) == "ftyp") {
            return loadMp4SampleTimeline(sourceUrl, sourceHeaders, head, stats)
        }
        val bytes = head.bytes
        val ebml = readElement(bytes, 0) ?: return empty
        if (ebml.id != ID_EBML) return empty
        val segment = readElement(bytes, ebml.end) ?: return empty
        if (segment.id != ID_SEGMENT) return empty

        var timecodeScaleNs = DEFAULT_TIMECODE_SCALE_NS
        // Where the seek head and the top-level elements in the head put Info, Tracks and Cues.
        val positions = LinkedHashMap<Long, Long>()
        var position = segment.dataOffset
        while (position < bytes.size) {
            val element = readElement(bytes, position) ?: break
            when (element.id) {
                ID_SEEK_HEAD -> if (element.end <= bytes.size) {
                    forEachChild(bytes, element, EbmlChildEntryCollector(segment.dataOffset.toInt(), bytes, positions, 0))
                }
                ID_INFO, ID_TRACKS, ID_CUES -> positions[element.id] = element.offset
            }
            if (element.id == ID_CLUSTER || element.size < 0) break
            position = element.end
        }

        positions[ID_INFO]?.let { at ->
            val (infoBytes, info) = elementBytes(sourceUrl, sourceHeaders, bytes, at, stats) ?: return@let
            forEachChild(infoBytes, info) { field ->
                if (field.id == ID_TIMECODE_SCALE) timecodeScaleNs = readUInt(infoBytes, field).takeIf { it > 0 } ?: DEFAULT_TIMECODE_SCALE_NS
            }
        }
        val tracks = ArrayList<SubtitleTrackInfo>()
        positions[ID_TRACKS]?.let { elementBytes(sourceUrl, sourceHeaders, bytes, it, stats) }?.let { (tracksBytes, tracksElement) ->
            forEachChild(tracksBytes, tracksElement, EbmlChildEntryCollector(TRACK_TYPE_SUBTITLE, tracksBytes, tracks, 1))
        }
        if (tracks.isEmpty()) return empty
        val (cuesBytes, cuesElement) = positions[ID_CUES]?.let { elementBytes(sourceUrl, sourceHeaders, bytes, it, stats) } ?: return empty
        if (cuesElement.id != ID_CUES) return empty

        val subtitleNumbers = tracks.map { it.number }.toSet()
        val pending = ArrayList<PendingIndexedCue>()
        forEachChild(cuesBytes, cuesElement) { point ->
            if (point.id != ID_CUE_POINT) return@forEachChild null
            var time: Long? = null
            val trackPositions = ArrayList<Pair<Long, Long?>>(1)
            forEachChild(cuesBytes, point) { field ->
                when (field.id) {
                    ID_CUE_TIME -> time = readUInt(cuesBytes, field)
                    ID_CUE_TRACK_POSITIONS -> {
                        val track = Ref.ObjectRef<Any?>()
                        val duration = Ref.ObjectRef<Any?>()
                        forEachChild(cuesBytes, field, EbmlChildFieldsReader(track, cuesBytes, duration, 1))
                        (track.element as? Long)?.let { trackPositions += it to duration.element as? Long }
                    }
                }
                null
            }
            val start = time ?: return@forEachChild null
            trackPositions.filter { it.first in subtitleNumbers }.forEach { (track, duration) ->
                pending += PendingIndexedCue(
                    trackNumber = track,
                    startTimeMs = start * timecodeScaleNs / 1_000_000L,
                    durationMs = duration?.let { it * timecodeScaleNs / 1_000_000L },
                )
            }
            null
        }
        val byTrack = pending.sortedWith(EmbeddedSubtitleTimelineLoaderParseSubtitleCueTimelinesSortedBy())
            .groupBy { it.trackNumber }
        return IndexedEmbeddedTimeline(
            sourceUrl,
            tracks.mapNotNull { track ->
                val indexed = byTrack[track.number].orEmpty()
                if (indexed.isEmpty()) return@mapNotNull null
                val cues = indexed.mapIndexed { index, cue ->
                    val next = indexed.getOrNull(index + 1)?.startTimeMs
                    val end = cue.durationMs?.takeIf { it > 0 }?.let { cue.startTimeMs + it }
                        ?: minOf(next ?: Long.MAX_VALUE, cue.startTimeMs + MAX_IMPLIED_DURATION_MS)
                    SubtitleSyncCue(cue.startTimeMs, end.coerceAtLeast(cue.startTimeMs + 1), "")
                }.sortedWith(EmbeddedSubtitleTimelineLoaderLoadMatroskaCueIndexSortedBy())
                ReferenceTrack(
                    key = "mkv:${track.number}",
                    language = track.language,
                    name = track.name,
                    codecId = track.codecId,
                    forced = track.forced,
                    cues = cues,
                )
            },
        )
    }

    /** A child of a Seek: its SeekID goes to [seekId], its SeekPosition to [seekPosition]. */
    fun readSeekField(seekId: Ref.ObjectRef<Any?>, bytes: ByteArray, seekPosition: Ref.ObjectRef<Any?>, element: EbmlElement): Any? {
        when (element.id) {
            ID_SEEK_ID -> seekId.element = readUInt(bytes, element)
            ID_SEEK_POSITION -> seekPosition.element = readUInt(bytes, element)
        }
        return null
    }

    /** A child of CueTrackPositions: its CueTrack goes to [track], its CueDuration to [duration]. */
    fun readCueTrackPositionsField(track: Ref.ObjectRef<Any?>, bytes: ByteArray, duration: Ref.ObjectRef<Any?>, element: EbmlElement): Any? {
        when (element.id) {
            ID_CUE_TRACK -> track.element = readUInt(bytes, element)
            ID_CUE_DURATION -> duration.element = readUInt(bytes, element)
        }
        return null
    }

    /**
     * A child of the SeekHead: a Seek entry names an element's position, relative to the segment
     * data at [segmentDataOffset]; [positions] gets the first one of each element id.
     */
    fun readSeekHeadEntry(segmentDataOffset: Int, bytes: ByteArray, positions: LinkedHashMap<*, *>, element: EbmlElement): Any? {
        if (element.id != ID_SEEK) return null
        val seekId = Ref.ObjectRef<Any?>()
        val seekPosition = Ref.ObjectRef<Any?>()
        forEachChild(bytes, element, EbmlChildFieldsReader(seekId, bytes, seekPosition, 0))
        val id = seekId.element as? Long ?: return null
        val at = seekPosition.element as? Long ?: return null
        @Suppress("UNCHECKED_CAST")
        (positions as LinkedHashMap<Long, Long>).putIfAbsent(id, segmentDataOffset + at)
        return null
    }

    /** A child of Tracks: a TrackEntry of type [trackType] is added to [tracks]. */
    fun readTrackEntry(trackType: Int, bytes: ByteArray, tracks: ArrayList<*>, element: EbmlElement): Any? {
        if (element.id != ID_TRACK_ENTRY) return null
        var number: Long? = null
        var type: Long? = null
        var codec: String? = null
        var language: String? = null
        var languageIetf: String? = null
        var name: String? = null
        var forced = false
        forEachChild(bytes, element) { field ->
            when (field.id) {
                ID_TRACK_NUMBER -> number = readUInt(bytes, field)
                ID_TRACK_TYPE -> type = readUInt(bytes, field)
                ID_CODEC_ID -> codec = readString(bytes, field)
                ID_LANGUAGE -> language = readString(bytes, field)
                ID_LANGUAGE_IETF -> languageIetf = readString(bytes, field)
                ID_NAME -> name = readString(bytes, field)
                ID_FLAG_FORCED -> forced = readUInt(bytes, field) != 0L
            }
            null
        }
        val trackNumber = number
        if (type == trackType.toLong() && trackNumber != null) {
            // Matroska's default language is English when the element is absent.
            @Suppress("UNCHECKED_CAST")
            (tracks as ArrayList<SubtitleTrackInfo>) += SubtitleTrackInfo(trackNumber, codec, languageIetf ?: language ?: "eng", name, forced)
        }
        return null
    }

    /**
     * The element at file offset [offset] with all its data, and that data's bytes (element
     * offsets count from the start of the returned bytes): [head] itself when the element lies in
     * it, else fetched by range requests.
     */
    private suspend fun elementBytes(
        url: String,
        headers: Map<String, String>,
        head: ByteArray,
        offset: Long,
        stats: RangeStats,
    ): Pair<ByteArray, EbmlElement>? {
        readElement(head, offset)?.let { element ->
            if (element.size >= 0 && element.end <= head.size) return head to element
        }
        val header = fetchRange(url, headers, offset, 16, stats, requirePartialContent = true, requireExactLength = false)
            ?: return null
        val element = readElement(header.bytes, 0) ?: return null
        if (element.size < 0) return null
        val total = element.dataOffset + element.size
        if (total > stats.remainingByteBudget() || total > Int.MAX_VALUE) return null
        val body = fetchRange(url, headers, offset, total.toInt(), stats, requirePartialContent = true, requireExactLength = true)
            ?: return null
        return readElement(body.bytes, 0)?.let { body.bytes to it }
    }

    /** A variable-length integer at [position]: its value (marker kept for ids) and length; -1 for an all-ones size. */
    private fun readVint(bytes: ByteArray, position: Long, keepMarker: Boolean): Pair<Long, Int>? {
        if (position < 0 || position >= bytes.size) return null
        val first = bytes[position.toInt()].toInt() and 0xFF
        if (first == 0) return null
        val length = Integer.numberOfLeadingZeros(first) - 23
        if (position + length > bytes.size) return null
        var value = if (keepMarker) first.toLong() else (first and (0xFF shr length)).toLong()
        var allOnes = value == (0xFF shr length).toLong()
        for (i in 1 until length) {
            val next = bytes[(position + i).toInt()].toInt() and 0xFF
            if (next != 0xFF) allOnes = false
            value = (value shl 8) or next.toLong()
        }
        if (!keepMarker && allOnes) return -1L to length
        return value to length
    }

    private fun readElement(bytes: ByteArray, position: Long): EbmlElement? {
        val (id, idLength) = readVint(bytes, position, keepMarker = true) ?: return null
        val (size, sizeLength) = readVint(bytes, position + idLength, keepMarker = false) ?: return null
        return EbmlElement(id, position, position + idLength + sizeLength, size)
    }

    /** Calls [block] for each complete child of [parent] within [bytes]. */
    private fun forEachChild(bytes: ByteArray, parent: EbmlElement, block: (EbmlElement) -> Any?) {
        var position = parent.dataOffset
        val limit = minOf(parent.end, bytes.size.toLong())
        while (position < limit) {
            val child = readElement(bytes, position) ?: return
            if (child.size < 0 || child.end > limit) return
            block(child)
            position = child.end
        }
    }

    private fun readUInt(bytes: ByteArray, element: EbmlElement): Long {
        var value = 0L
        for (i in 0 until element.size.toInt().coerceAtMost(8)) value = (value shl 8) or (bytes[(element.dataOffset + i).toInt()].toLong() and 0xFF)
        return value
    }

    private fun readString(bytes: ByteArray, element: EbmlElement): String =
        String(bytes, element.dataOffset.toInt(), element.size.toInt(), Charsets.UTF_8).trimEnd('\u0000')

    /**
     * The text tracks of an MP4 file: the top-level boxes are walked (by range requests past the
     * head) to the movie box, which Media3's box parser turns into sample tables; each non-empty
     * text sample is a cue lasting until the next sample.
     */
    private suspend fun loadMp4SampleTimeline(
        url: String,
        headers: Map<String, String>,
        head: RangeResponse,
        stats: RangeStats,
    ): IndexedEmbeddedTimeline {
        val empty = IndexedEmbeddedTimeline(url, emptyList())
        var position = 0L
        var moov: ByteArray? = null
        while (moov == null) {
            val header = if (position + 16 <= head.bytes.size) {
                head.bytes.copyOfRange(position.toInt(), position.toInt() + 16)
            } else {
                if (head.total != null && position >= head.total) return empty
                fetchRange(url, headers, position, 16, stats, requirePartialContent = true, requireExactLength = false)?.bytes ?: return empty
            }
            if (header.size < 8) return empty
            val data = ParsableByteArray(header)
            var size = data.readUnsignedInt()
            val type = data.readInt()
            if (size == 1L && header.size >= 16) size = data.readUnsignedLongToLong()
            if (size < 8) return empty
            if (type == Mp4Box.TYPE_moov) {
                if (size > stats.remainingByteBudget() || size > Int.MAX_VALUE) return empty
                moov = if (position + size <= head.bytes.size) {
                    head.bytes.copyOfRange(position.toInt(), (position + size).toInt())
                } else {
                    fetchRange(url, headers, position, size.toInt(), stats, requirePartialContent = position > 0, requireExactLength = true)?.bytes
                        ?: return empty
                }
            }
            position += size
        }
        val moovBox = mp4Container(moov, 0, moov.size) ?: return empty
        @Suppress("UNCHECKED_CAST")
        val tables = BoxParser.parseTraks(
            moovBox,
            GaplessInfoHolder(),
            C.TIME_UNSET,
            null,
            false,
            false,
            TextTrackFilter() as Function<Track?, Track?>,
            false,
        )
        return IndexedEmbeddedTimeline(
            url,
            tables.mapNotNull { table ->
                val track = table.track
                // A text sample holding no cue is just its length prefix (tx3g) or an empty-cue box (WebVTT).
                val emptySampleSize = when (track.format.sampleMimeType) {
                    MimeTypes.APPLICATION_TX3G -> 2
                    MimeTypes.APPLICATION_MP4VTT -> 8
                    else -> 0
                }
                val cues = (0 until table.sampleCount).mapNotNull { index ->
                    if (table.sizes[index] <= emptySampleSize) return@mapNotNull null
                    val startUs = table.timestampsUs[index]
                    val endUs = table.timestampsUs.getOrNull(index + 1) ?: track.durationUs.takeIf { it != C.TIME_UNSET && it > startUs }
                        ?: (startUs + MAX_IMPLIED_DURATION_MS * 1_000L)
                    SubtitleSyncCue(startUs / 1_000L, maxOf(endUs / 1_000L, startUs / 1_000L + 1L), "")
                }.sortedWith(EmbeddedSubtitleTimelineLoaderBuildMp4ReferenceTrackSortedBy())
                if (cues.isEmpty()) return@mapNotNull null
                ReferenceTrack(
                    key = "mp4:${track.id}",
                    language = track.format.language,
                    name = track.format.label,
                    codecId = track.format.sampleMimeType,
                    forced = track.format.selectionFlags and C.SELECTION_FLAG_FORCED != 0,
                    cues = cues,
                )
            },
        )
    }

    private val mp4ContainerTypes = setOf(
        Mp4Box.TYPE_moov, Mp4Box.TYPE_trak, Mp4Box.TYPE_mdia, Mp4Box.TYPE_minf, Mp4Box.TYPE_stbl, Mp4Box.TYPE_edts,
    )

    // The box at [start] of [bytes] with its children; leaves keep their header, as Media3's parsers expect.
    private fun mp4Container(bytes: ByteArray, start: Int, end: Int): Mp4Box.ContainerBox? {
        val header = ParsableByteArray(bytes.copyOfRange(start, minOf(start + 8, end)))
        if (header.limit() < 8) return null
        header.skipBytes(4)
        val container = Mp4Box.ContainerBox(header.readInt(), end.toLong())
        var position = start + 8
        while (position + 8 <= end) {
            val box = ParsableByteArray(bytes.copyOfRange(position, position + 8))
            var size = box.readUnsignedInt()
            val type = box.readInt()
            if (size == 1L && position + 16 <= end) size = ParsableByteArray(bytes.copyOfRange(position + 8, position + 16)).readUnsignedLongToLong()
            if (size == 0L) size = (end - position).toLong()
            if (size < 8 || position + size > end) break
            val boxEnd = (position + size).toInt()
            if (type in mp4ContainerTypes) {
                mp4Container(bytes, position, boxEnd)?.let { container.add(it) }
            } else {
                container.add(Mp4Box.LeafBox(type, ParsableByteArray(bytes.copyOfRange(position, boxEnd))))
            }
            position = boxEnd
        }
        return container
    }

    /** Keeps only the text tracks of an MP4 file (Media3 drops a track mapped to null). */
    fun keepTextTrack(track: Track): Any? = track.takeIf { it.type == C.TRACK_TYPE_TEXT }

    private suspend fun fetchRange(
        url: String,
        headers: Map<String, String>,
        start: Long,
        length: Int,
        stats: RangeStats,
        requirePartialContent: Boolean,
        requireExactLength: Boolean,
    ): RangeResponse? {
        if (stats.remainingBudgetMs() <= 0L || stats.remainingByteBudget() <= 0L) return null
        val request = Request.Builder().url(url).apply {
            headers.forEach { (name, value) -> header(name, value) }
            header("Range", "bytes=$start-${start + length - 1}")
        }.build()
        val call = AutoSyncSubtitleHttp.client.newCall(request)
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation(FetchRangeCancel(call))
            call.enqueue(FetchRangeCallback(continuation, requirePartialContent, start, length, stats, requireExactLength))
        }
    }
}
