/*
 * Fetches the moods-and-genres browse page in a single request and returns the parser's sections
 * without further changes.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.MoodGenreSection

internal suspend fun moodAndGenres(): List<MoodGenreSection> {
    val response = Innertube.browse("FEmusic_moods_and_genres")
    return InnertubeParser.parseMoodAndGenres(response)
}
