package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.HomeShelf

/**
 * The shelves YouTube Music files under one mood or genre tile.
 */
internal suspend fun moodGenreShelves(browseId: String, params: String?): List<HomeShelf> =
    InnertubeParser.parseHome(Innertube.browse(browseId, params))
