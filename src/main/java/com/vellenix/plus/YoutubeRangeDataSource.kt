/*
 * Wraps another DataSource and, for googlevideo.com /videoplayback requests, turns one logical
 * read into a series of upstream opens of at most 1 MiB each. open resets the per-request state,
 * decides whether to chunk, and opens the first chunk. read drains the current chunk, and at each
 * chunk's end closes it and opens the next until the requested length or the known total size is
 * reached. consumed counts bytes delivered since open and gives each chunk's offset; totalSize is
 * refreshed from Content-Range each time a chunk opens.
 */
package com.vellenix.plus

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

/**
 * Reads googlevideo.com playback URLs in fixed-size range chunks; other URLs pass straight through.
 */
class YoutubeRangeDataSource(private val upstream: DataSource) : DataSource {
    class Factory(private val upstreamFactory: DataSource.Factory) : DataSource.Factory {
        override fun createDataSource(): DataSource = YoutubeRangeDataSource(upstreamFactory.createDataSource())
    }

    private var request: DataSpec? = null
    private var opened = false
    private var chunked = false
    private var consumed = 0L
    private var totalSize = C.LENGTH_UNSET.toLong()

    override fun addTransferListener(transferListener: TransferListener) = upstream.addTransferListener(transferListener)

    override fun open(dataSpec: DataSpec): Long {
        request = dataSpec
        consumed = 0L
        totalSize = C.LENGTH_UNSET.toLong()
        // Both the host and the path must match; a null host or path means no chunking.
        chunked = dataSpec.uri.host?.endsWith("googlevideo.com") == true && dataSpec.uri.path?.endsWith("/videoplayback") == true
        if (!chunked) {
            opened = true
            return upstream.open(dataSpec)
        }
        openChunk()
        // With no requested length, the total from Content-Range gives the rest, e.g. total
        // 5,000,000 at position 1,000,000 returns 4,000,000; otherwise the length is reported as
        // unknown.
        return when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            totalSize != C.LENGTH_UNSET.toLong() -> (totalSize - dataSpec.position).coerceAtLeast(0L)
            else -> C.LENGTH_UNSET.toLong()
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (!chunked) return upstream.read(buffer, offset, length)
        if (length == 0) return 0
        val current = request ?: return C.RESULT_END_OF_INPUT
        // If openChunk computed a size of zero, opened stays false and the loop ends with end of
        // input.
        while (opened) {
            val read = upstream.read(buffer, offset, length)
            if (read != C.RESULT_END_OF_INPUT) {
                consumed += read
                return read
            }
            // Current chunk exhausted: stop at the requested or total end, otherwise open the next chunk.
            upstream.close()
            opened = false
            if (current.length != C.LENGTH_UNSET.toLong() && consumed >= current.length) return C.RESULT_END_OF_INPUT
            // For example, position 2,000,000 plus 3,000,000 consumed reaches a 5,000,000 total,
            // so no further chunk is opened.
            if (totalSize != C.LENGTH_UNSET.toLong() && current.position + consumed >= totalSize) return C.RESULT_END_OF_INPUT
            openChunk()
        }
        return C.RESULT_END_OF_INPUT
    }

    override fun getUri(): Uri? = upstream.uri ?: request?.uri
    override fun getResponseHeaders(): Map<String, List<String>> = upstream.responseHeaders
    /**
     * Clearing request makes any later chunked read return end of input.
     */
    override fun close() { if (opened) upstream.close(); opened = false; request = null }

    private fun openChunk() {
        val current = request ?: return
        // Each chunk is the smallest of 1 MiB, the bytes still requested and the bytes left in the
        // resource, e.g. total 2,500,000 from position 0 with 2,097,152 consumed gives 402,848.
        val remaining = if (current.length == C.LENGTH_UNSET.toLong()) Long.MAX_VALUE else (current.length - consumed).coerceAtLeast(0L)
        val limit = if (totalSize == C.LENGTH_UNSET.toLong()) Long.MAX_VALUE else (totalSize - current.position - consumed).coerceAtLeast(0L)
        val size = minOf(CHUNK_BYTES, remaining, limit)
        if (size <= 0) return
        // The subrange offset is relative to the request's own position, so it skips what earlier
        // chunks delivered.
        upstream.open(current.subrange(consumed, size))
        opened = true
        // The total resource size is taken from the Content-Range response header when present.
        totalSize = CONTENT_RANGE.find(responseHeaders.entries.firstOrNull { it.key.equals("Content-Range", ignoreCase = true) }?.value?.firstOrNull().orEmpty())?.groupValues?.getOrNull(1)?.toLongOrNull() ?: totalSize
    }

    companion object {
        private const val CHUNK_BYTES = 1024L * 1024L
        /**
         * A total of "*" fails toLongOrNull, so the previous totalSize is kept.
         */
        private val CONTENT_RANGE = Regex("""bytes\s+\d+-\d+/(\d+|\*)""", RegexOption.IGNORE_CASE)
    }
}
