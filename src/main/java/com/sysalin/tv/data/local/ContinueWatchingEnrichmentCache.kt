package com.sysalin.tv.data.local

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysalin.tv.core.profile.ProfileManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The enriched continue-watching rows of each profile, kept as JSON files so home can show them at
 * once on the next start while fresh data loads.
 */
class ContinueWatchingEnrichmentCache(
    private val context: Context,
    private val profileManager: ProfileManager
) {
    private val gson = Gson()
    private val lock = Mutex()
    private val saveLock = Mutex()

    suspend fun getNextUpSnapshot(): List<CachedNextUpItem> =
        read(file(NEXT_UP), object : TypeToken<List<CachedNextUpItem>>() {})

    suspend fun getInProgressSnapshot(): List<CachedInProgressItem> =
        read(file(IN_PROGRESS), object : TypeToken<List<CachedInProgressItem>>() {})

    /**
     * Saves the next-up row of the active profile. With [replace] the list becomes the snapshot;
     * otherwise it is laid over the stored one (same content and episode replaced, others kept).
     */
    suspend fun saveNextUpSnapshot(items: List<CachedNextUpItem>, replace: Boolean = false) = saveLock.withLock {
        val target = file(NEXT_UP)
        val merged = if (replace) items else {
            val keys = items.map { Triple(it.contentId, it.season, it.episode) }.toSet()
            items + getNextUpSnapshot().filterNot { Triple(it.contentId, it.season, it.episode) in keys }
        }
        write(target, merged)
    }

    /** Like [saveNextUpSnapshot], for the in-progress row. */
    suspend fun saveInProgressSnapshot(items: List<CachedInProgressItem>, replace: Boolean = false) = saveLock.withLock {
        val target = file(IN_PROGRESS)
        val merged = if (replace) items else {
            val keys = items.map { Triple(it.contentId, it.season, it.episode) }.toSet()
            items + getInProgressSnapshot().filterNot { Triple(it.contentId, it.season, it.episode) in keys }
        }
        write(target, merged)
    }

    private fun file(kind: String): File =
        File(File(context.filesDir, DIR), "${kind}_p${profileManager.activeProfileId.value}.json")

    /** A missing or unreadable file reads as an empty list. */
    private suspend fun <T> read(file: File, type: TypeToken<List<T>>): List<T> = withContext(Dispatchers.IO) {
        lock.withLock {
            if (!file.exists()) return@withLock emptyList()
            runCatching { gson.fromJson<List<T>>(file.readText(), type.type) }.getOrNull().orEmpty()
        }
    }

    private suspend fun write(file: File, items: List<*>) = withContext(Dispatchers.IO) {
        lock.withLock {
            file.parentFile?.mkdirs()
            val temp = File(file.parentFile, file.name + ".tmp")
            temp.writeText(gson.toJson(items))
            if (!temp.renameTo(file)) {
                file.writeText(temp.readText())
                temp.delete()
            }
        }
    }

    companion object {
        internal const val DIR = "continue_watching_cache"
        private const val NEXT_UP = "next_up"
        private const val IN_PROGRESS = "in_progress"
    }
}
