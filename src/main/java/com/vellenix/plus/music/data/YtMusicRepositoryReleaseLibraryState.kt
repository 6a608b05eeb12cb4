/*
 * Gets the library state for a browse id by fetching that page and parsing the response.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.LibraryState

/**
 * Errors from the browse or the parsing are not caught here and reach the caller.
 */
internal suspend fun releaseLibraryState(browseId: String): LibraryState =
    InnertubeParser.parseLibraryState(Innertube.browse(browseId))
