package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.data.remote.api.ImdbApiParentsGuideCategory
import com.sysalin.tv.data.remote.api.ParentalGuideApi
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/** The parents guide of a title (by IMDb id); a guide once read is kept for the app's lifetime. */
@Singleton
class ParentalGuideRepository @Inject constructor(
    private val api: ParentalGuideApi
) {
    private val cache = ConcurrentHashMap<String, List<ImdbApiParentsGuideCategory>>()

    /** Empty when the title has no guide or it can't be read. */
    suspend fun getParentsGuide(imdbId: String): List<ImdbApiParentsGuideCategory> {
        if (!imdbId.startsWith("tt")) return emptyList()
        cache[imdbId]?.let { return it }
        return try {
            val response = api.getParentsGuide(imdbId)
            val categories = if (response.isSuccessful) response.body()?.parentsGuide.orEmpty() else emptyList()
            if (categories.isNotEmpty()) cache[imdbId] = categories
            categories
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("ParentalGuide", "Parents guide of $imdbId failed: ${e.message}")
            emptyList()
        }
    }
}
