package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** The parts of the sync snapshot that can be fetched again on their own. */
@Serializable
enum class MdbListSyncBucket { WATCHED, PLAYBACK, DROPPED }
