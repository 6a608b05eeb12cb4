package com.sysalin.tv.core.player

import android.content.Context
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The players that show trailers, set up from the player and trailer settings. */
@Singleton
class TrailerPlayerPool @Inject constructor(
    @ApplicationContext private val context: Context,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    private val trailerSettingsDataStore: TrailerSettingsDataStore
)
