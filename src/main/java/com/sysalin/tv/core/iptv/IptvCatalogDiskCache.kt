/*
 * Stores IPTV category and item lists on disk as encrypted JSON envelopes, one file per key, and
 * reads them back only while they are fresh. The public read and write methods turn model lists
 * into JSON arrays and back, and add a kind prefix to the key so category and item entries for the
 * same key stay apart. The private read and write methods build the envelope, encrypt it, check
 * its size and do the file I/O on the IO dispatcher while holding one lock, which clear and trim
 * also use. After each successful write, trim removes the oldest files until the count and total
 * size limits are met. Errors are swallowed: a failed write does nothing and a failed read returns
 * null.
 */
package com.sysalin.tv.core.iptv

import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class IptvCatalogDiskCache(
    private val directory: () -> File,
    private val encrypt: (String) -> String,
    private val decrypt: (String) -> String,
    private val clock: () -> Long = System::currentTimeMillis,
    private val maxEntries: Int = 32,
    private val maxBytes: Long = 16L * 1024L * 1024L
) {
    constructor(store: IptvSessionStore) : this(
        { store.getCatalogCacheDirectory() },
        store::encryptCatalog,
        store::decryptCatalog
    )

    /**
     * Every file access in this instance runs inside this monitor, and nothing suspends while it
     * is held.
     */
    private val lock = Any()

    suspend fun readCategories(key: String, maxAgeMillis: Long): List<IptvCategory>? =
        read("categories:$key", maxAgeMillis)?.let { array ->
            (0 until array.length()).map { index ->
                val value = array.optJSONObject(index) ?: return null
                val id = value.optString("id").takeIf { it.isNotBlank() } ?: return null
                // A row that has no name uses its id as the name.
                IptvCategory(id, value.optString("name", id))
            }
        }

    suspend fun writeCategories(key: String, value: List<IptvCategory>): Unit = write(
        "categories:$key",
        JSONArray().apply { value.forEach { put(JSONObject().put("id", it.id).put("name", it.name)) } }
    )

    suspend fun readItems(key: String, maxAgeMillis: Long): List<IptvItem>? =
        read("items:$key", maxAgeMillis)?.let { array ->
            (0 until array.length()).map { index ->
                val value = array.optJSONObject(index) ?: return null
                val itemId = value.optString("id")
                // The parsed value is discarded; this only rejects rows whose id does not parse.
                XtreamId.parse(itemId) ?: return null
                val categories = value.optJSONArray("categories") ?: return null
                IptvItem(
                    itemId,
                    value.optString("name"),
                    value.optionalString("image"),
                    value.optionalString("year"),
                    value.optionalString("rating")?.toFloatOrNull(),
                    (0 until categories.length()).map(categories::getString).toSet(),
                    value.optionalString("extension")
                )
            }
        }

    suspend fun writeItems(key: String, value: List<IptvItem>): Unit = write(
        "items:$key",
        JSONArray().apply {
            value.forEach {
                put(JSONObject().apply {
                    put("id", it.id)
                    put("name", it.name)
                    // Putting a null value removes the key, and optionalString then reads the
                    // missing key back as null.
                    put("image", it.image)
                    put("year", it.year)
                    put("rating", it.rating)
                    put("categories", JSONArray(it.categoryIds.toList()))
                    put("extension", it.extension)
                })
            }
        }
    )

    /**
     * Deletes every file in the directory, including leftover .tmp files, and ignores any failure.
     */
    fun clear(): Unit = synchronized(lock) { runCatching { directory().listFiles()?.forEach { it.delete() } } }

    private suspend fun write(key: String, rows: JSONArray): Unit = withContext(Dispatchers.IO) {
        synchronized(lock) {
            runCatching {
                val payload = JSONObject()
                    .put("version", 1)
                    .put("key", key)
                    .put("savedAt", clock())
                    .put("rows", rows)
                    .toString()
                // Payloads over 2 MiB are not cached at all, and any older entry under this key is
                // left in place.
                if (payload.toByteArray(Charsets.UTF_8).size > MAX_PAYLOAD_BYTES) return@runCatching
                val encrypted = encrypt(payload)
                // This uses the same 3 MiB limit that read applies to the file length, so every
                // file written here passes that check.
                if (encrypted.toByteArray(Charsets.UTF_8).size.toLong() > MAX_ENCRYPTED_BYTES) return@runCatching
                val file = fileFor(key)
                if (!file.parentFile!!.isDirectory && !file.parentFile!!.mkdirs()) return@runCatching
                // Write to a temporary file first, then move it over the cache entry.
                val temp = File(file.parentFile, file.name + ".tmp")
                try {
                    FileOutputStream(temp).use {
                        it.write(encrypted.toByteArray(Charsets.UTF_8))
                        // The bytes are synced to storage before the rename, so an interrupted
                        // write cannot leave a truncated file under the final name.
                        it.fd.sync()
                    }
                    if (temp.renameTo(file)) {
                        // The timestamp comes from the injected clock, so trim orders files by
                        // that clock.
                        file.setLastModified(clock())
                        trim()
                    }
                } finally {
                    // After a successful rename the temp file no longer exists, so this only
                    // cleans up after a failure.
                    temp.delete()
                }
            }
        }
    }

    private suspend fun read(key: String, maxAgeMillis: Long): JSONArray? = withContext(Dispatchers.IO) {
        synchronized(lock) {
            runCatching {
                val file = fileFor(key)
                if (!file.isFile || file.length() > MAX_ENCRYPTED_BYTES) return@runCatching null
                val value = JSONObject(decrypt(file.readText()))
                // The stored key must equal the requested key, so the file contents are checked
                // against the name derived from the key.
                if (value.optInt("version") != 1 || value.optString("key") != key) return@runCatching null
                val age = clock() - value.getLong("savedAt")
                // With savedAt 1000, a clock of 61000 and maxAgeMillis 60000, the age is 60000, so
                // the entry is stale; a negative age caused by the clock moving backwards also
                // counts as a miss.
                if (age < 0 || age >= maxAgeMillis) null else value.getJSONArray("rows")
            }.getOrNull()
        }
    }

    // Evicts the oldest cache files until both the entry and size limits are met.
    private fun trim() {
        val files = directory().listFiles()
            ?.filter { it.name.endsWith(".cache") }
            ?.sortedBy { it.lastModified() }
            .orEmpty()
        var count = files.size
        var bytes = files.sumOf { it.length() }
        for (file in files) {
            // A file that fails to delete leaves both totals unchanged, so the loop moves on to
            // the next oldest file.
            if (count <= maxEntries && bytes <= maxBytes) break
            val length = file.length()
            if (file.delete()) {
                count--
                bytes -= length
            }
        }
    }

    // Cache files are named after the hex SHA-256 of the key.
    private fun fileFor(key: String): File {
        val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
        return File(directory(), "${digest.joinToString("") { "%02x".format(it) }}.cache")
    }

    private fun JSONObject.optionalString(name: String): String? =
        if (isNull(name)) null else optString(name).takeIf { it.isNotBlank() }

    private companion object {
        const val MAX_ENCRYPTED_BYTES = 3L * 1024L * 1024L
        const val MAX_PAYLOAD_BYTES = 2 * 1024 * 1024
    }
}
