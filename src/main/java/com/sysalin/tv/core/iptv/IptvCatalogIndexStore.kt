package com.sysalin.tv.core.iptv

import android.util.Log
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.security.MessageDigest

/**
 * Disk cache for the whole-catalog index. One TSV file per category (streamed
 * line-by-line), plus a `counts` summary and a `built` marker.
 * Each server/kind pair lives in its own directory, digested to a safe name.
 */
internal class IptvCatalogIndexStore(private val directory: () -> File) {

    /** age of the built marker since now, or null when there is no cache. */
    fun age(serverKey: String, kind: IptvKind): Long? =
        marker(serverKey, kind).takeIf { it.isFile }?.let { System.currentTimeMillis() - it.lastModified() }

    /**
     * True only when the counts file has at least one byte; an index with no categories reads as
     * empty.
     */
    fun hasContent(serverKey: String, kind: IptvKind): Boolean = countsFile(serverKey, kind).length() > 0

    /**
     * All items for one category straight off disk; null when no index is built
     * or on any failure. A missing category file within a built index gives an
     * empty list, not null.
     */
    fun readCategory(serverKey: String, kind: IptvKind, categoryId: String): List<IptvItem>? = runCatching {
        // Without the built marker the directory may be stale or partial, so it is treated as no
        // cache.
        if (!marker(serverKey, kind).isFile) return@runCatching null
        val file = categoryFile(serverKey, kind, categoryId)
        // A built index with no file for this category means the category had no items.
        if (!file.isFile) return@runCatching emptyList()
        // Only the bare id is stored on disk; the server/kind prefix is re-added here, mirroring
        // removePrefix in write.
        val prefix = XtreamId(serverKey, kind, "").contentId
        val out = ArrayList<IptvItem>()
        BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 32768).useLines { lines ->
            lines.forEach { line ->
                val f = line.split('\t')
                // Lines with fewer than seven fields are skipped; split keeps trailing empty
                // fields, so a row ending in an empty extension still counts.
                if (f.size >= 7) out += IptvItem(
                    id = prefix + f[0],
                    name = f[1],
                    image = f[2].ifEmpty { null },
                    year = f[3].ifEmpty { null },
                    rating = f[4].toFloatOrNull(),
                    categoryIds = if (f[5].isEmpty()) emptySet() else f[5].split(',').toSet(),
                    extension = f[6].ifEmpty { null },
                )
            }
        }
        // Duplicate ids keep the first line read, e.g. ids 5, 5, 9 give two items.
        out.distinctBy { it.id }
    }.onFailure { Log.w("IptvPerf", "index read failed", it) }.getOrNull()

    /** per-category counts map, null when nothing is cached or on failure. */
    fun readCounts(serverKey: String, kind: IptvKind, raw: Boolean = false): Map<String, Int>? = runCatching {
        val file = if (raw) File(dir(serverKey, kind), "counts_raw") else countsFile(serverKey, kind)
        if (!file.isFile || !marker(serverKey, kind).isFile) return@runCatching null
        file.readLines().mapNotNull {
            val i = it.lastIndexOf('\t')
            // Splits on the last tab so a key may itself hold tabs; a line with no tab, a leading
            // tab or a non-numeric count is skipped.
            if (i <= 0) null else it.substring(0, i) to (it.substring(i + 1).toIntOrNull() ?: return@mapNotNull null)
        }.toMap()
    }.getOrNull()

    /** writes into a temp dir, then swaps it in place of the old index directory. */
    fun write(serverKey: String, index: IptvCatalogIndex) {
        runCatching {
            val target = dir(serverKey, index.kind)
            val tmp = File(target.parentFile, target.name + ".tmp")
            // Clears leftovers from an earlier interrupted write.
            tmp.deleteRecursively()
            tmp.mkdirs()
            val prefix = XtreamId(serverKey, index.kind, "").contentId
            for ((categoryId, items) in index.byCategory) {
                val file = File(tmp, "${digest(categoryId)}.tsv")
                BufferedWriter(OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8), 32768).use { w ->
                    for (item in items) {
                        w.write(item.id.removePrefix(prefix)); w.write('\t'.code)
                        w.write(clean(item.name)); w.write('\t'.code)
                        w.write(clean(item.image)); w.write('\t'.code)
                        w.write(clean(item.year)); w.write('\t'.code)
                        w.write(item.rating?.toString().orEmpty()); w.write('\t'.code)
                        // Category ids are comma-joined, so a comma inside an id would split into
                        // two ids on read.
                        w.write(item.categoryIds.joinToString(",") { clean(it) }); w.write('\t'.code)
                        w.write(clean(item.extension))
                        w.write('\n'.code)
                    }
                }
            }
            File(tmp, "counts").writeText(index.counts.entries.joinToString("\n") { "${clean(it.key)}\t${it.value}" })
            File(tmp, "counts_raw").writeText(index.rawCounts.entries.joinToString("\n") { "${clean(it.key)}\t${it.value}" })
            File(tmp, "built").writeText(index.builtAt.toString())
            // The built marker is written last into the temp dir, so readers never see a marker
            // beside incomplete category files.
            target.deleteRecursively()
            // If the rename fails the old index is already gone, so the store is left with no
            // cache for this pair rather than a half-written one.
            if (!tmp.renameTo(target)) tmp.deleteRecursively()
            Log.i("IptvPerf", "index ${index.kind.id} saved: ${index.byCategory.size} files")
        }.onFailure { Log.w("IptvPerf", "index write failed", it) }
    }

    /** all cached playlists */
    fun clear() {
        directory().listFiles()?.forEach { it.deleteRecursively() }
    }

    // Tabs/newlines would corrupt the format; they are scrubbed to spaces.
    private fun clean(v: String?): String = v.orEmpty().replace('\t', ' ').replace('\n', ' ').replace('\r', ' ')

    /**
     * Server key and kind id are hashed together, so each pair gets its own directory.
     */
    private fun dir(serverKey: String, kind: IptvKind): File = File(directory(), digest("$serverKey:${kind.id}"))

    private fun categoryFile(serverKey: String, kind: IptvKind, categoryId: String) =
        File(dir(serverKey, kind), "${digest(categoryId)}.tsv")

    private fun marker(serverKey: String, kind: IptvKind) = File(dir(serverKey, kind), "built")

    private fun countsFile(serverKey: String, kind: IptvKind) = File(dir(serverKey, kind), "counts")

    // First 24 hex chars of the SHA-256 of the value, used as a file-system-safe name.
    private fun digest(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
            .take(24)
}
