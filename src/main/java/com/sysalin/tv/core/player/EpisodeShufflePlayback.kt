package com.sysalin.tv.core.player

import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.EpisodeShuffleStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.repository.WatchProgressRepository
import javax.inject.Inject
import javax.inject.Singleton

/** Plays a series' episodes in shuffled order, skipping what the profile has watched. */
@Singleton
class EpisodeShufflePlayback @Inject constructor(
    private val store: EpisodeShuffleStore,
    private val shuffle: EpisodeShuffle,
    private val progressRepository: WatchProgressRepository,
    private val watchedPreferences: WatchedItemsPreferences,
    private val profileManager: ProfileManager
)
