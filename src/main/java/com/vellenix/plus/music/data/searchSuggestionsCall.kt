package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser

/** Body of [YtMusicRepository.searchSuggestions]. */
internal suspend fun searchSuggestionsCall(input: String): List<String> =
    InnertubeParser.parseSearchSuggestions(Innertube.searchSuggestions(input))
