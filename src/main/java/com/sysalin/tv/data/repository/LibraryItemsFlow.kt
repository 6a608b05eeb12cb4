package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.SavedLibraryItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps each saved item one to one; an empty list stays empty. addedAt becomes listedAt, and
 * rawPosterUrl starts equal to poster.
 */
internal fun Flow<List<SavedLibraryItem>>.toLibraryEntries(): Flow<List<LibraryEntry>> =
    map { items ->
        items.map { item ->
            LibraryEntry(
                id = item.id,
                type = item.type,
                name = item.name,
                poster = item.poster,
                posterShape = item.posterShape,
                background = item.background,
                logo = item.logo,
                description = item.description,
                releaseInfo = item.releaseInfo,
                imdbRating = item.imdbRating,
                genres = item.genres,
                addonBaseUrl = item.addonBaseUrl,
                listedAt = item.addedAt,
                rawPosterUrl = item.poster
            )
        }
    }
